/*
 * Renders a loading screen inside a restartable composition group: a box layout node that fills
 * the available space and holds a spinner tinted with the theme color. When the call can be
 * skipped, nothing is emitted. Otherwise, nested replaceable groups and one node are opened and
 * then closed in reverse order. The node is created or reused, and the values read from
 * composition locals are applied through node setters. After the group closes, a restart callback
 * is registered that calls the same function again.
 */
package app

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics

/**
 * All five DialogHost.Listener callbacks are empty, so an instance does nothing when any of them
 * fires.
 */
public open class LoadingScreenKt : DialogHost.Listener {

    override fun onStarted() {
    }

    override fun onAttached(dialog: DialogHost) {
    }

    override fun onStopped() {
    }

    override fun onDetached(dialog: DialogHost) {
    }

    override fun onRefreshed() {
    }

    public companion object {
        @JvmStatic
        public fun LoadingScreen(composer: Composer, changed: Int) {
            val group = composer.openRestartGroup(-13357722)
            // Skipping happens only when the caller passes zero change flags and the group reports
            // that it can be skipped.
            if (changed == 0 && group.isSkippable()) {
                group.skipCurrentGroup()
            } else {
                val tracer = ComposeSupport.tracer
                if (tracer != null && tracer.isTracing()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.ui.livestream.compose.LoadingScreen (LoadingScreen.kt:12)",
                        ""
                    )
                }
                val alignment = ContentAlignment.Defaults.standard()
                val modifier = SizeModifiers.fillAvailable(LayoutModifier.EMPTY)
                group.openReplaceableGroup(733328855)
                val policy = BoxLayout.rememberPolicy(alignment, false, group, 6)
                group.openReplaceableGroup(-1323940314)
                // Density, layout direction and view configuration come from composition locals
                // and are passed to the node setters below.
                val type = group.consumeLocal(UiLocals.autofillType()) as Density
                val direction = group.consumeLocal(UiLocals.layoutDirection()) as LayoutDirection
                val config = group.consumeLocal(UiLocals.viewConfig()) as ViewConfig
                val creator = UiNode.Factory.creator()
                val materializer = ModifierContent.materializerOf(modifier)
                // Nodes can only be created or updated through an Applier; any other applier
                // fails here, before a node is opened.
                if (group.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                group.openReusableNode()
                // While inserting, a new node is built with the factory's creator; otherwise the
                // existing node at this position is reused.
                if (group.inserting) {
                    group.createNode(creator)
                } else {
                    group.reuseNode()
                }
                // The four setters run between pauseReusing and resumeReusing.
                group.pauseReusing()
                NodeUpdates.set(group, policy, UiNode.Factory.policySetter())
                NodeUpdates.set(group, type, UiNode.Factory.autofillTypeSetter())
                NodeUpdates.set(group, direction, UiNode.Factory.layoutDirectionSetter())
                NodeUpdates.set(group, config, UiNode.Factory.viewConfigSetter())
                group.resumeReusing()
                // The materializer applies the fill-size modifier to the node through a
                // NodeUpdater.
                materializer.invoke(NodeUpdater(group), group, 0)
                group.openReplaceableGroup(2058660585)
                group.openReplaceableGroup(-2137368960)
                // As an example, a color of 0xFF112233 is packed as 0xFF11223300000000.
                val color: Int = Themer.getThemeColor()
                // The ARGB theme color goes into the upper 32 bits of the packed color value.
                ProgressIndicators.spinner(
                    null,
                    ColorValues.fromBits((color.toULong() shl 32).toLong()),
                    0.0f,
                    group,
                    0,
                    5
                )
                group.closeReplaceableGroup()
                group.closeReplaceableGroup()
                group.closeNode()
                group.closeReplaceableGroup()
                group.closeReplaceableGroup()
            }
            // The restart passes `changed or 1`, which is never zero, so a restarted call never
            // takes the skip branch. When no scope is returned, no restart is registered.
            val scope = group.closeRestartGroup()
            // Runs this screen again when its scope is invalidated.
            scope?.setRestart { restartComposer, _ -> LoadingScreen(restartComposer, changed or 1) }
        }
    }
}
