/*
 * Composable row content for a poll button: it emits a row layout node containing either a solid
 * or an outline button, chosen by audioEnabled, followed by an 8 dp spacer. The row's measure
 * policy, density, layout direction and view configuration come from composition locals and are
 * written onto the node through slot setters. Groups and the node are opened and closed in
 * strictly nested order, so each start call needs its matching end call.
 */
package o

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import kotlin.Unit
import kotlin.jvm.internal.Intrinsics

internal class PollButtonContent(
    private final val audioEnabled: Boolean,
    private final val iconEnabled: Boolean,
    private final val palette: PollPalette,
    private final val flags: Int
) : (RowContentScope, Composer, Int) -> Unit {
    override fun invoke(activeActionScope: RowContentScope, composer: Composer, changed: Int) {
        // The trace check runs only while a tracer is actively tracing.
        val tracer: Tracing.Tracer? = TraceState.tracer
        if (tracer != null && tracer.isTracing()) {
            Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.PollButton.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Polling.kt:403)", "")
        }
        composer.startReplaceableGroup(693286680)
        val modifier: Modifier = Modifier
        val horizontal: Arrangements.Horizontal = Arrangements.start()
        // Lays out children left to right from the start edge, aligned to the top.
        val measurePolicy: LayoutPolicy = RowPolicies.rowPolicy(horizontal, Alignments.Defaults.top(), composer, 0)
        composer.startReplaceableGroup(-1323940314)
        // These three values are read from the current composition, so the row picks up changes to
        // them on recomposition.
        val density: DensityInfo = composer.consume(CompositionLocals.density()) as DensityInfo
        val layoutDirection: LayoutDirection = composer.consume(CompositionLocals.layoutDirection()) as LayoutDirection
        val viewConfig: ViewConfig = composer.consume(CompositionLocals.viewConfig()) as ViewConfig
        val factory: Function0<UiNode> = UiNode.Setters.factory()
        val materialized: Function3<NodeUpdater<UiNode>, Composer, Int, Unit> = ModifierMaterializer.materialize(modifier)
        // The row node can only be emitted by an Applier; any other applier fails immediately.
        if (composer.applier !is Applier<*>) {
            error("Invalid applier")
        }
        // create or reuse the row's layout node, then apply its settings
        composer.startNode()
        // On first composition a new node is built from the factory; on later passes the existing
        // node is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Reuse is switched off while the setters run, so that all four values are written to the
        // node, then switched back on.
        composer.disableReusing()
        ComposerSlots.set(composer, measurePolicy, UiNode.Setters.measurePolicy())
        ComposerSlots.set(composer, density, UiNode.Setters.density())
        ComposerSlots.set(composer, layoutDirection, UiNode.Setters.layoutDirection())
        ComposerSlots.set(composer, viewConfig, UiNode.Setters.viewConfig())
        composer.enableReusing()
        // Applies the plain Modifier's materialized updates to the node that was just emitted.
        materialized.invoke(NodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        // Each branch has its own group key, so switching audioEnabled replaces the button instead
        // of updating it in place.
        if (audioEnabled) {
            composer.startReplaceableGroup(-841052042)
            // Moves a 3-bit field from bit 13 of flags into bits 1 to 3 and sets 0x30; for
            // example, flags 0x2000 gives 0x2 and then 0x32.
            SolidPollButton.render(iconEnabled, null, null, false, null,
                SolidButtonDefaults.colors(palette.background, palette.swatches[0].color, 0L, 0L, 0L, composer, 262144, 28),
                composer, flags shr 12 and 0xE or 0x30, 28)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-841051595)
            // Same arguments as the solid button, but built from the outline colors, which take
            // fewer color parameters.
            OutlinePollButton.render(iconEnabled, null, null, false, null,
                OutlineButtonDefaults.colors(palette.background, palette.swatches[0].color, 0L, composer, 4096, 4),
                composer, flags shr 12 and 0xE or 0x30, 28)
            composer.endReplaceableGroup()
        }
        // Fixed 8 dp gap after the button, in either branch.
        Spacers.spacer(Sizing.width(Modifier, Dimens.dp(8.0f)), composer, 6)
        // Closes the groups in reverse order of opening: the two inner groups, the node, then the
        // two outer groups.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
