/*
 * WrappedSavedStateFactory wraps every state read by another reader. EventTrackingContent renders
 * one event block through nested composer groups. It first builds a modifier from a 16f value and
 * adds a click handler when e carries script info. It then opens a layout node with three consumed
 * composition values. An image and further content are shown only when e supplies them. Last, it
 * closes each group in reverse order and registers itself to run again with the same arguments.
 */
package app

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.prirero.android.models.AppScriptInfo
import o.ANRException
import o.`AnimatedVisibilityKt$AnimatedVisibility$4`
import o.AudioAttributesImplBaseParcelizer
import o.`BasicTextKt$selectionIdSaver$1`
import o.`BoxKt$boxMeasurePolicy$1$measure$5`
import o.`CrossfadeKt$Crossfade$4$1$alpha$2`
import o.`InfiniteTransitionKt$animateValue$2`
import o.`LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`
import o.`MenuKt$DropdownMenuContent$scale$2`
import o.`NestedScrollView$SavedState`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`
import o.`SpringEstimationKt$estimateOverDamped$fnPrime$1`
import o.`TabKt$Tab$2`
import o.`VectorConvertersKt$DpOffsetToVector$2`
import o.`VectorConvertersKt$IntOffsetToVector$2`

/**
 * Implements the same reader type as its delegate, so callers receive WrappedSavedState instances
 * in place of the delegate's raw results.
 */
class WrappedSavedStateFactory(
    private val delegate: `NestedScrollView$SavedState`.AudioAttributesCompatParcelizer,
    private val option: WrapperOption,
) : `NestedScrollView$SavedState`.AudioAttributesCompatParcelizer {

    /**
     * The delegate consumes the parcelizer first, and its result is what gets wrapped, so option
     * is attached to every value read.
     */
    override fun read(parcelizer: `NestedScrollView$SavedState`.IconCompatParcelizer): `NestedScrollView$SavedState` =
            WrappedSavedState(delegate.read(parcelizer), option)

    companion object {

        // Exposed as a static method so Java callers need no companion reference.
        @JvmStatic
        fun EventTrackingContent(
            e: ANRException,
            function: (String?, AppScriptInfo) -> Unit,
            parentComposer: Composer,
            changed: Int,
        ) {
            // Opens the restart group that the nullable-returning call at the end closes. Every
            // group opened in between must be closed before that call, or the start and end calls
            // fall out of balance.
            val composer = parentComposer.startRestartGroup(185732935)

            // Base modifier for the whole block, built from the plain Modifier value and a value
            // made from 16f.
            val filterShape = Modifier.`MediaBrowserCompat$CustomActionResultReceiver`.let {
                val offset = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(it)
                `VectorConvertersKt$DpOffsetToVector$2`.write(
                    offset,
                    `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16f)
                )
            }

            // Read once. A null result leaves the block with no click handler, and the lambda
            // below captures this same non-null value.
            val appScriptInfo = e.write()

            // only clickable when the block carries script info
            val filterDataControllerShape = appScriptInfo?.let {
                // Passes e's nullable string with the script info, so function must accept a null
                // first argument.
                val onClick = {
                    function(e.IconCompatParcelizer(), appScriptInfo)
                }

                `AnimatedVisibilityKt$AnimatedVisibility$4`.IconCompatParcelizer(
                    Modifier.`MediaBrowserCompat$CustomActionResultReceiver`,
                    false,
                    null,
                    null,
                    onClick,
                    7
                )
            } ?: Modifier.`MediaBrowserCompat$CustomActionResultReceiver`

            // filterShape comes first in the chain and the click part second. With no script info,
            // the plain Modifier value is chained instead.
            val styleBackground = filterShape.RemoteActionCompatParcelizer(
                filterDataControllerShape
            )

            // column container: measure policy, layout node and its modifiers
            val alignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$ItemReceiver`()
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = `SpringEstimationKt$estimateOverDamped$fnPrime$1`.IconCompatParcelizer(
                `InfiniteTransitionKt$animateValue$2`.`MediaBrowserCompat$ItemReceiver`(),
                alignment,
                composer,
                48
            )
            composer.startReplaceableGroup(-1323940314)
            // The three consumed values are later handed to the composer in this same order. Each
            // is paired with its own entry from ScaffoldKt$LocalFabPlacement$1.read.
            val density = composer.consume(`TabKt$Tab$2`.write())
            val layoutDirection = composer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer())
            val viewConfiguration = composer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`())
            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
            val materialized = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(styleBackground)
            // Precondition: the composer's applier must be an Applier. Otherwise composition stops
            // with IllegalStateException before any node work.
            if (composer.MediaDescriptionCompat() !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.PlaybackStateCompat()
            // Only this branch passes nodeFactory to the composer; the other path goes on without
            // using it.
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.read(nodeFactory)
            } else {
                composer.`PlaybackStateCompat$CustomAction`()
            }
            composer.IconCompatParcelizer()
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer, measurePolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read()
            )
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer, density, `ScaffoldKt$LocalFabPlacement$1`.read.write()
            )
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer, layoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer()
            )
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                composer, viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer()
            )
            composer.RemoteActionCompatParcelizer()
            // Runs the lambda derived from the combined modifier, with a wrapper around the
            // composer, once the node's values have been set.
            materialized(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)

            val description = e.AudioAttributesCompatParcelizer()
            // This group is closed right after the let block whether or not description is null,
            // so the start and end calls stay balanced in both cases.
            composer.startReplaceableGroup(-653101033)
            description?.let { image ->
                val source = ImageUrls.resolve(image, null, false, 6, null)
                composer.startReplaceableGroup(1998134191)
                val imageFilter = AudioAttributesImplBaseParcelizer.write(source, composer)
                composer.endReplaceableGroup()

                // Receives both the loaded value and the raw image, plus a modifier made from
                // 120f.
                `CrossfadeKt$Crossfade$4$1$alpha$2`.AudioAttributesCompatParcelizer(
                    imageFilter,
                    image,
                    `VectorConvertersKt$IntOffsetToVector$2`.RemoteActionCompatParcelizer(
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver`,
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(120f)
                    ),
                    null,
                    null,
                    0f,
                    null,
                    composer,
                    384,
                    120
                )
            }
            composer.endReplaceableGroup()

            val content = e.AudioAttributesImplApi21Parcelizer()
            // Rendered only when e supplies content. Unlike the image load, this call has no extra
            // group around it.
            content?.let {
                `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                    it, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, null, null, composer, 0, 0, 65534
                )
            }

            // close the column groups and the layout node
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Sits between the two inner and the two outer group ends, mirroring where the node
            // was opened inside them.
            composer.AudioAttributesImplApi21Parcelizer()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // re-run this content when the restart scope is invalidated
            composer.AudioAttributesImplApi26Parcelizer()?.let {
                // changed or 1 forces bit 0 on, so 0 becomes 1 and 6 becomes 7. e and function are
                // passed through unchanged.
                it.write { nextComposer: Composer, _: Int ->
                    EventTrackingContent(e, function, nextComposer, changed or 1)
                }
            }
        }
    }
}
