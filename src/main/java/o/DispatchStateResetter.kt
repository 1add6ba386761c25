/*
 * Clears a shared dispatch state and renders one footer action as a clickable row. The Runnable
 * takes the lock on the state, then the lock on its flags, and resets both while holding them. The
 * companion function emits a layout node through the Composer: a measure policy, density, layout
 * direction and view configuration go into the node, followed by the row content, an icon resolved
 * from the action's icon and a styled label. Replaceable groups are opened and closed in strict
 * nesting order, and the function registers itself to run again with the same arguments.
 */
package o

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics

/**
 * Clears the running flag of [event] and marks all of its flags for a resync.
 */
class DispatchStateResetter(@JvmField val event: DispatchState) : Runnable {

    /**
     * Holding the event lock around the flags lock means anything that syncs on the event never
     * sees running cleared while the flags still hold old values.
     */
    override fun run() {
        synchronized(event) {
            event.running = false
            synchronized(event.flags) {
                // Every element becomes false whatever its earlier value, and this also holds for
                // an empty array.
                event.flags.values.fill(element = false)
                event.flags.dirty = true
            }
        }
    }

    companion object {
        /**
         * Shows [action] as a clickable row with its icon and label; a click passes the action's id and script to [onClick].
         */
        @JvmStatic
        fun toFooterActionComposable(
            scope: FragmentStrictMode.AudioAttributesCompatParcelizer,
            action: FooterAction,
            onClick: (String, AppScriptInfo) -> Unit,
            parentComposer: Composer,
            changed: Int
        ) {
            // Everything below runs inside this restart group, and the block at the end registers
            // the restart lambda for it.
            val composer = parentComposer.startRestartGroup(113308583)
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.composables.toFooterActionComposable (FooterActionComposable.kt:23)",
                    ""
                )
            }
            val arrangement = `InfiniteTransitionKt$animateValue$2`.AudioAttributesCompatParcelizer()
            // The click lambda captures action and onClick, so each click passes that action's id
            // and script.
            val rowModifier = scope.RemoteActionCompatParcelizer(
                `AnimatedVisibilityKt$AnimatedVisibility$4`.IconCompatParcelizer(
                    Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                    false,
                    null,
                    null,
                    { onClick(action.id, action.script) },
                    7
                ),
                1.0f,
                true
            )
            val verticalAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$ItemReceiver`()
            // This group and the ones opened after it are closed near the end in reverse order:
            // first the two innermost ones, then the last two, with another composer call between
            // the pairs.
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = `SpringEstimationKt$estimateOverDamped$fnPrime$1`.IconCompatParcelizer(
                arrangement as `InfiniteTransitionKt$animateValue$2`.MediaMetadataCompat,
                verticalAlignment,
                composer,
                54
            )
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read from composition locals
            // here and later passed on to the composer together with the measure policy.
            val density = composer.consume(
                `TabKt$Tab$2`.write() as CompositionLocal<Any?>
            ) as Density
            val layoutDirection = composer.consume(
                `TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>
            ) as LayoutDirection
            val viewConfiguration = composer.consume(
                `TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>
            ) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
            val content = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(rowModifier)
            // The composer's applier value must be an Applier, or composition stops with
            // IllegalStateException("Invalid applier").
            if (composer.MediaDescriptionCompat() !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.PlaybackStateCompat()
            // nodeFactory reaches the composer only when this check is true, and the other branch
            // makes a different call instead.
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.read(nodeFactory)
            } else {
                composer.`PlaybackStateCompat$CustomAction`()
            }
            composer.IconCompatParcelizer()
            // Each of these four calls hands the composer one value (measure policy, density,
            // layout direction, view configuration, in that order) paired with a different
            // accessor of the same object.
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer,
                measurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.read.read()
            )
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer,
                density,
                `ScaffoldKt$LocalFabPlacement$1`.read.write()
            )
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer,
                layoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer()
            )
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer,
                viewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer()
            )
            composer.RemoteActionCompatParcelizer()
            // The row content runs only after all four values above have been passed in.
            content(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            // The icon name comes from action.icon, and the painter is made inside its own group,
            // which is closed right after it.
            val iconName = IconNames.resolve(action.icon, null, true, 2, null)
            composer.startReplaceableGroup(1998134191)
            val iconPainter = IconPainters.painterFor(iconName, composer)
            composer.endReplaceableGroup()
            // The icon's modifier receives 24.0f for both of its size arguments.
            `CrossfadeKt$Crossfade$4$1$alpha$2`.AudioAttributesCompatParcelizer(
                iconPainter as `TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`,
                null,
                `VectorConvertersKt$IntOffsetToVector$2`.read(
                    Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                    `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(24.0f),
                    `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(24.0f)
                ),
                null,
                null,
                0.0f,
                null,
                composer,
                432,
                120
            )
            val textAlign = `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer()
            val label = action.label
            val labelModifier = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier
            )
            // The label colour comes from the resolver in the composition local. The constant is
            // masked to 32 bits and shifted into the upper half of a Long, and
            // ContrastModeColor.Foreground2 is passed along with it.
            val labelColor = (composer.consume(
                ContrastColorLocals.localResolver() as CompositionLocal<Any?>
            ) as ContrastColorResolver).resolve(
                `TextFieldKeyInput$process$2$4`.read((4286414978L and 0xffffffffL) shl 32),
                ContrastModeColor.Foreground2,
                false
            )
            val fontWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`(600)
            // Packed text unit: unit type in the high bits, 12.0f in the low 32 bits
            val fontSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL)
            )
            // The style combines the resolved colour, the 12.0f font size and weight 600, and
            // every other slot is null or zero.
            val labelStyle = `ComposerImpl$doCompose$2$5`(
                labelColor, fontSize, fontWeight, null, null, null, null, 0L, null,
                null, null, 0L, null, null, null, null, 0L, null, 262136
            )
            // The label text is drawn with the text align read above and labelStyle.
            `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                label, labelModifier, 0L, 0L, null, null, null, 0L, null,
                `SnapshotStateObserver$readObserver$1`.write(textAlign), 0L, 0, false, 0, null, labelStyle,
                composer, 48, 0, 32252
            )
            // The groups close innermost first: the two around the icon and label, then, after one
            // more composer call, the two outer layout groups.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Lets the runtime run this function again on recomposition
            composer.AudioAttributesImplApi26Parcelizer()?.write { restartComposer, _ ->
                toFooterActionComposable(scope, action, onClick, restartComposer as Composer, changed or 1)
            }
        }
    }
}
