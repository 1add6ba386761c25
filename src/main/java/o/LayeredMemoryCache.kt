/*
 * Layers two stores behind Coil's MemoryCache and builds the Compose UI of a live-stream player
 * box. Reads ask the primary layer first and use the second layer only on a miss, writes go to the
 * primary layer alone, and trims reach both layers. PlayerBox composes a box that holds one of
 * three things: a loading or ended view, a notice with a continue button, or the native
 * PlayerView. On top of that it draws an answers button and a collapsible question panel, driven
 * by the controls state. Each composable opens and closes its composer groups in strict nested
 * order and registers a restart callback that calls it again. PlayerView's restart runs through
 * PlayerViewRestarter, which compares values obtained by reflection before it recomposes.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.memory.MemoryCache
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question

/**
 * Combines two stores into one MemoryCache. Lookups stop at the first non-null result, so an entry
 * in primaryCache always hides an entry for the same key in fallbackCache.
 */
class LayeredMemoryCache constructor(
    private val primaryCache: SetTargetFragmentUsageViolation,
    private val fallbackCache: GridLayout
) : MemoryCache {

    /**
     * Elvis fallback: fallbackCache.write(key) runs only when the primary lookup returns null. A
     * hit in the fallback is returned as is and is not copied into primaryCache.
     */
    override operator fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return primaryCache.AudioAttributesCompatParcelizer(key) ?: fallbackCache.write(key)
    }

    override operator fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        // Stores only into primaryCache, so fallbackCache never gains entries through this class.
        // The key is rebuilt from the original key and its extras after they pass through
        // AudioAttributesImplBaseParcelizer.read. The value's extras take the same path and are
        // passed with its bitmap as a separate argument.
        primaryCache.AudioAttributesCompatParcelizer(
            MemoryCache.Key.RemoteActionCompatParcelizer(key, AudioAttributesImplBaseParcelizer.read(key.extras)),
            value.bitmap,
            AudioAttributesImplBaseParcelizer.read(value.extras))
    }

    override fun trimMemory(level: Int) {
        // Passes the same trim level to both layers, primary first. Neither call's result decides
        // whether the other runs.
        primaryCache.write(level)
        fallbackCache.write(level)
    }

    companion object {

        /**
         * Lays out the player area plus its overlays. The composer calls form a tree of groups: a
         * restart group, replaceable groups with fixed integer keys, and node groups for each Box,
         * Column and Row. Every start here has a matching end further down, in reverse order.
         * Parameters after the last callback follow the composer convention: changed carries three
         * bits per parameter, beginning at bit 1, that describe whether each argument changed.
         */
        @JvmStatic
        fun PlayerBox(
            player: Modifier,
            loadingState: `getFROZEN_FRAME_THRESHOLD_NS$dd_sdk_android_release`.write,
            controlsState: `setPendingActionCount$dd_sdk_android_release`,
            onPlayButtonPressed: (Boolean) -> Unit,
            onFullscreenButtonPressed: () -> Unit,
            onQuestionSubmitted: () -> Unit,
            onAnswersSectionOpened: () -> Unit,
            onAnswersSectionClosed: (() -> Unit)?,
            onAnswerSubmitted: ((String) -> Unit)?,
            reviewProvider: Composer,
            changed: Int
        ) {
            // The key identifies this function's restart group. The scope fetched near the end
            // re-invokes PlayerBox with the same arguments when only this group must recompose.
            val composer = reviewProvider.startRestartGroup(-580114088)
            // Palette read from a composition local. Its read[0] and IconCompatParcelizer[0]
            // entries give the colors of the answers button further down.
            val palette = composer.consume(
                onErrorDropped.write() as CompositionLocal<Any?>) as onKeepAlive
            // Outer box modifier: the caller's player modifier combined with two further values.
            val boxModifier = `AnimatedEnterExitMeasurePolicy$minIntrinsicHeight$1`.RemoteActionCompatParcelizer(player,
                `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer(),
                `TextFieldSizeKt$textFieldMinSize$1$1`.IconCompatParcelizer())
            // Opens the outer Box group. It is closed by the end calls at the bottom of the
            // function, after the optional question panel.
            composer.startReplaceableGroup(733328855)
            // Measure policy for the outer box, built from an alignment value and a false flag.
            val boxPolicy = `SpringEstimationKt$estimateOverDamped$fn$1`.read(
                `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
                false, composer, 0)
            // Layout-node group. The three composition locals read next (density, layout direction
            // and a third value) are written onto the node further down so it can measure and lay
            // out.
            composer.startReplaceableGroup(-1323940314)
            val boxAutofillType = composer.consume(
                `TabKt$Tab$2`.write() as CompositionLocal<Any?>) as Density
            val boxLayoutDirection = composer.consume(
                `TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>) as androidx.compose.ui.unit.LayoutDirection
            val boxPlaceholder = composer.consume(
                `TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val boxNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
            val boxContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(boxModifier)
            // Guards node creation: if the current applier is not an Applier, the function throws
            // instead of inserting a node into a tree it cannot build.
            if (composer.MediaDescriptionCompat() !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            // Starts the node. When the composer is inserting, a new node comes from the factory;
            // otherwise the existing node is reused.
            composer.PlaybackStateCompat()
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.read(boxNodeFactory)
            } else {
                composer.`PlaybackStateCompat$CustomAction`()
            }
            composer.IconCompatParcelizer()
            // Sets the measure policy, density, layout direction and third value on the node, each
            // with its own setter from the same factory object. The four updates must come between
            // starting and ending the node.
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                boxPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                boxAutofillType, `ScaffoldKt$LocalFabPlacement$1`.read.write())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                boxLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                boxPlaceholder, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
            // Ends the node. The content lambda then runs with a wrapper around the composer so
            // the box's children go under this node.
            composer.RemoteActionCompatParcelizer()
            boxContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            // Box scope used to align children inside the outer box, for the player now and for
            // the button and question panel later.
            val boxScope = `SpringEstimationKt$estimateCriticallyDamped$fn$1`.IconCompatParcelizer as `SpringEstimationKt$estimateCriticallyDamped$fnPrime$1`
            var playerModifier = boxScope.write(
                Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.write())
            // The player fills the box in these states, else takes the full width at a 1.77 ratio
            if (controlsState.write.write() || controlsState.AudioAttributesImplApi26Parcelizer.write()) {
                // 1.77 is just under 16/9, which is 1.777…, so the player keeps roughly a
                // widescreen shape when it does not fill the box.
                playerModifier = `VectorConvertersKt$IntOffsetToVector$2`.read(playerModifier)
            } else {
                playerModifier = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                    MutatePriority.RemoteActionCompatParcelizer(playerModifier, 1.77F))
            }

            // True when the loading state's own flag is set or the controls state reports its
            // value. It picks the first branch below and also hides the answers button.
            val showsLoadingOrEnding = loadingState.`MediaBrowserCompat$SearchResultReceiver` ||
                controlsState.AudioAttributesCompatParcelizer.write()
            // Chooses one of three player contents, each in its own replaceable group with a
            // distinct key so the composer can tell the branches apart between recompositions. The
            // second branch needs one loading flag set and another clear; all other cases fall
            // through to PlayerView.
            if (showsLoadingOrEnding) {
                composer.startReplaceableGroup(603733576)
                // The third argument is true only when the loading state's stream state equals
                // LiveStream.State.FINISHED.
                sendViewUpdate.AudioAttributesCompatParcelizer(playerModifier, loadingState.RatingCompat,
                    LiveStream.State.FINISHED == loadingState.ParcelableVolumeInfo, composer, 0)
                composer.endReplaceableGroup()
            } else if (loadingState.AudioAttributesImplApi21Parcelizer && !loadingState.`MediaBrowserCompat$CustomActionResultReceiver`) {
                composer.startReplaceableGroup(603733834)
                // Moves onAnswersSectionClosed's change bits into the callee's slot. That
                // parameter is eighth, so its bits sit at 22 to 24; shifting right by 18 and
                // masking with 0x70 puts them at bits 4 to 6, the slot of ThirdPartyView's second
                // argument.
                ThirdPartyView(playerModifier, onAnswersSectionClosed, composer, (changed shr 18) and 0x70)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(603733994)
                // Forwards change bits by position. 0x380, 0x1c00, 0xe000 and 0x70000 keep the
                // slots of the third to sixth arguments, which sit at the same positions in
                // PlayerView. A fixed 0x40 is placed in the second argument's slot, where
                // loadingState goes.
                PlayerView(playerModifier, loadingState, controlsState, onPlayButtonPressed, onFullscreenButtonPressed,
                    onQuestionSubmitted, composer,
                    (changed and 0x380) or 0x40 or (changed and 0x1c00) or (0xe000 and changed) or (0x70000 and changed))
                composer.endReplaceableGroup()
            }

            // This group is opened whether or not the button shows, so the slot table keeps the
            // same shape in both cases.
            composer.startReplaceableGroup(603734358)
            // The answers button appears only when the loading state's flag is set, neither of the
            // two controls flags is set, and the loading or ended view is not showing.
            if (loadingState.`MediaBrowserCompat$CustomActionResultReceiver` &&
                !controlsState.initViewTreeOwners.write() &&
                !controlsState.AudioAttributesImplApi26Parcelizer.write() && !showsLoadingOrEnding) {
                val buttonModifier = boxScope.write(
                    Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                    `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.write())
                // Button colors come from the first entries of the palette's two lists. The two 0L
                // arguments and the trailing masks leave the other colors at their defaults.
                val buttonColors = `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1`.AudioAttributesCompatParcelizer(
                    palette.read[0].AudioAttributesCompatParcelizer,
                    palette.IconCompatParcelizer[0].AudioAttributesCompatParcelizer, 0L, 0L, composer, 32768, 12)
                // Shifting changed right by 18 and masking with 0xe moves bits 19 to 21, which
                // belong to onAnswersSectionOpened as PlayerBox's seventh parameter, into bits 1
                // to 3, the slot of the first argument here. 0x30000000 fills the slot of the
                // tenth argument.
                `DragGestureDetectorKt$horizontalDrag$1`.RemoteActionCompatParcelizer(onAnswersSectionOpened, buttonModifier,
                    false, null, null, null, null, buttonColors, null, onStartAction.read(), composer,
                    ((changed shr 18) and 0xe) or 0x30000000, 380)
            }
            composer.endReplaceableGroup()

            // The question panel is built only when the controls state's first flag is set and the
            // loading state holds a current question. A null container or a null question skips
            // the whole panel.
            if (controlsState.write.write()) {
                if (loadingState.MediaDescriptionCompat?.write != null) {
                    val localisationService = composer.consume(
                        `NetworkInfo$Connectivity$Companion`.RemoteActionCompatParcelizer() as CompositionLocal<Any?>) as stopUserAction
                    // Follows the current question of the loading state
                    val questionState = `UnspecifiedConstraintsModifier$measure$1`.write { loadingState.MediaDescriptionCompat.write }
                    // Width of the panel. When the expanded flag is set it takes a fraction of the
                    // width: 1.0 if a second flag is set, otherwise 0.7. When collapsed it uses
                    // the plain modifier.
                    val columnWidthModifier = if (controlsState.RemoteActionCompatParcelizer.write()) {
                        `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                            if (controlsState.AudioAttributesImplBaseParcelizer_2.write()) 1.0F else 0.7F)
                    } else {
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier
                    }
                    // Padding of 16 on the start and end, 0 on top, and a bottom of 64 only when
                    // one flag is set and the full-width flag is not, otherwise 24. The trailing 2
                    // is the call's own flag argument.
                    val columnPaddedModifier = `VectorConvertersKt$DpOffsetToVector$2`.read(columnWidthModifier,
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0F),
                        0.0F,
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0F),
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(
                            if (controlsState.ResultReceiver.write() && !controlsState.AudioAttributesImplBaseParcelizer_2.write()) 64.0F else 24.0F),
                        2)
                    // Background and shape for the panel; the shape is built from an 8 value.
                    val columnBackgroundModifier = `AnimatedEnterExitMeasurePolicy$minIntrinsicHeight$1`.RemoteActionCompatParcelizer(
                        columnPaddedModifier,
                        `TextFieldKeyInput$process$2$4`.`MediaBrowserCompat$ItemReceiver`(),
                        `HoverableKt$hoverable$2`.AudioAttributesCompatParcelizer(
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0F)) as `TextFieldState$onImeActionPerformed$1`)
                    // Aligns the panel inside the outer box through boxScope, then wraps it once
                    // more with bind.RemoteActionCompatParcelizer.
                    val columnModifier = bind.RemoteActionCompatParcelizer(boxScope.write(columnBackgroundModifier,
                        `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()))
                    // Opens the panel's Column. This node block repeats the outer box's sequence:
                    // group, policy, locals, applier check, node start, four setters, node end,
                    // content.
                    composer.startReplaceableGroup(-483455358)
                    val columnArrangement = `InfiniteTransitionKt$animateValue$2`.`MediaBrowserCompat$ItemReceiver`()
                    val columnPolicy = `SpringEstimationKt$estimateOverDamped$fnPrime$1`.IconCompatParcelizer(columnArrangement,
                        `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.MediaDescriptionCompat(), composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    val columnAutofillType = composer.consume(
                        `TabKt$Tab$2`.write() as CompositionLocal<Any?>) as Density
                    val columnLayoutDirection = composer.consume(
                        `TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>) as androidx.compose.ui.unit.LayoutDirection
                    val columnPlaceholder = composer.consume(
                        `TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                    val columnNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                    val columnContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(columnModifier)
                    if (composer.MediaDescriptionCompat() !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.PlaybackStateCompat()
                    if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                        composer.read(columnNodeFactory)
                    } else {
                        composer.`PlaybackStateCompat$CustomAction`()
                    }
                    composer.IconCompatParcelizer()
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        columnPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        columnAutofillType, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        columnLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        columnPlaceholder, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                    composer.RemoteActionCompatParcelizer()
                    columnContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-1163856341)
                    // Header row: arrangement and vertical alignment for the row. It takes the
                    // full width only when the panel is expanded.
                    val headerArrangement = `InfiniteTransitionKt$animateValue$2`.IconCompatParcelizer()
                    val headerAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer()
                    val headerModifier = if (controlsState.RemoteActionCompatParcelizer.write()) {
                        `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier)
                    } else {
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier
                    }
                    // Row group. The 54 passed with the policy is the change mask for its
                    // arrangement and alignment arguments.
                    composer.startReplaceableGroup(693286680)
                    val headerPolicy = `VectorConvertersKt$IntSizeToVector$1`.read(
                        headerArrangement as `InfiniteTransitionKt$animateValue$2`.write, headerAlignment, composer, 54)
                    composer.startReplaceableGroup(-1323940314)
                    val headerAutofillType = composer.consume(
                        `TabKt$Tab$2`.write() as CompositionLocal<Any?>) as Density
                    val headerLayoutDirection = composer.consume(
                        `TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>) as androidx.compose.ui.unit.LayoutDirection
                    val headerPlaceholder = composer.consume(
                        `TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                    val headerNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                    val headerContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(headerModifier)
                    if (composer.MediaDescriptionCompat() !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.PlaybackStateCompat()
                    if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                        composer.read(headerNodeFactory)
                    } else {
                        composer.`PlaybackStateCompat$CustomAction`()
                    }
                    composer.IconCompatParcelizer()
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        headerPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        headerAutofillType, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        headerLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                        headerPlaceholder, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                    composer.RemoteActionCompatParcelizer()
                    headerContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-678309503)
                    // Row scope, used below to give the answer section a weight.
                    val headerScope = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer as FragmentStrictMode.AudioAttributesCompatParcelizer
                    // Header label, looked up by its translation key.
                    val translation = localisationService.IconCompatParcelizer("qna.answering_now")
                    val themeHelper = ThemeHelper.IconCompatParcelizer_4.write()
                    // Color from the theme's navigation_bar.background_color, with -1 as the
                    // fallback. Shifting left by 32 places the color int in the upper half of the
                    // long: -1 gives 0xFFFFFFFF00000000.
                    val qaTextColor = `TextFieldKeyInput$process$2$4`.read(
                        themeHelper.read(themeHelper.AudioAttributesImplApi26Parcelizer().default.path("navigation_bar")
                            .path("background_color").asText(), -1).toLong() shl 32)
                    // The low 32 bits hold the bits of the float 12.0, which are 0x41400000, and
                    // 0x100000000 sets the unit flag above them, so the packed value is
                    // 0x141400000.
                    val translationFontSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                        ((12.0F).toBits().toLong() and 0xffffffffL) or 0x100000000L)
                    val translationFontWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.`MediaBrowserCompat$ItemReceiver`()
                    val endPadding = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0F)
                    val startPadding = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0F)
                    // Draws the header text with padding of 12 at the start and 16 at the end. The
                    // zeros and nulls keep the text call's other parameters at their defaults, as
                    // selected by the masks at the end.
                    `BoxKt$boxMeasurePolicy$1$measure$5`.write(translation,
                        `VectorConvertersKt$DpOffsetToVector$2`.read(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                            startPadding, 0.0F, endPadding, 0.0F, 10),
                        qaTextColor, translationFontSize, null, translationFontWeight, null, 0L, null, null, 0L, 0, false,
                        0, null, null, composer, 199680, 0, 65488)
                    // Always opened, so the slot table keeps the same shape whether the answer
                    // section is present or not.
                    composer.startReplaceableGroup(-913614251)
                    if (controlsState.RemoteActionCompatParcelizer.write()) {
                        // A weighted spacer of 1.0 with fill enabled pushes the answer section and
                        // the chevron toward the end of the row.
                        `SpringEstimationKt$estimateOverDamped$fn$1`.write(headerScope.RemoteActionCompatParcelizer(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                            1.0F, true), composer, 0)
                        // The third argument is true when the question's id is already in the set
                        // held by the container. Shifting changed right by 15 and masking with
                        // 0x1c00 moves onAnswerSubmitted's bits, 25 to 27, into bits 10 to 12, the
                        // slot of the fourth argument.
                        `getPendingErrorCount$dd_sdk_android_release`.write(
                            loadingState.MediaDescriptionCompat.AudioAttributesImplApi21Parcelizer,
                            loadingState.MediaDescriptionCompat.write,
                            loadingState.MediaDescriptionCompat.AudioAttributesImplApi26Parcelizer.contains(
                                loadingState.MediaDescriptionCompat.write.id),
                            onAnswerSubmitted, composer, (changed shr 15) and 0x1c00)
                    }
                    composer.endReplaceableGroup()
                    // Remembered click handler that flips the expanded flag of the controls state
                    composer.startReplaceableGroup(1157296644)
                    // True when controlsState differs from the value stored at this slot. A new
                    // toggle lambda is then needed, because the old one captured the previous
                    // state object.
                    val controlsChanged = composer.IconCompatParcelizer(controlsState)
                    // Reads the remembered slot. It holds the sentinel value the first time, which
                    // also forces the lambda to be built.
                    var toggleExpanded: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                    if (controlsChanged || toggleExpanded === Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()) {
                        val toggle: Any = {
                            val expanded = !controlsState.RemoteActionCompatParcelizer.write()
                            controlsState.RemoteActionCompatParcelizer.IconCompatParcelizer(expanded)
                        }
                        toggleExpanded = toggle
                        // Stores the new lambda in the slot so later recompositions reuse it until
                        // controlsState changes.
                        composer.read(toggle)
                    }
                    composer.endReplaceableGroup()
                    // Clickable icon that runs the toggle. The icon content is a composable lambda
                    // keyed 1220196841.
                    `ScrollableKt$ModifierLocalScrollableContainer$1`.IconCompatParcelizer(toggleExpanded as () -> Unit, null, false, null,
                        AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(composer, 1220196841,
                            { iconComposer: Composer, iconChanged: Int ->
                                if ((iconChanged and 0xb) == 2 && iconComposer.skipping) {
                                    iconComposer.skipToGroupEnd()
                                } else {
                                    // Chevron drawable loaded through the icon composer.
                                    val chevron = AudioAttributesImplBaseParcelizer.read(
                                        com.honda.travelhq.R.drawable.pspdf__ic_chevron_up, iconComposer)
                                    // Fixed ARGB tint, packed into the upper 32 bits in the same
                                    // way as the header color.
                                    val chevronTint = `TextFieldKeyInput$process$2$4`.read((4286414978L and 0xffffffffL) shl 32)
                                    // Rotates the chevron by 180 degrees while expanded and by 0
                                    // while collapsed. "expand" is the content description.
                                    `ScrollableKt$mouseWheelScroll$1`.write(chevron, "expand",
                                        AudioAttributesImplBaseParcelizer.read(
                                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                                            if (controlsState.RemoteActionCompatParcelizer.write()) 180.0F else 0.0F),
                                        chevronTint, iconComposer, 3128, 0)
                                }
                            }) as (Composer, Int) -> Unit,
                        composer, 24576, 14)
                    // Closes the header row: two content groups, then the node end, then the row
                    // and layout groups.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.AudioAttributesImplApi21Parcelizer()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    // The author row and question text exist only while expanded. The collapsed
                    // panel shows just the header row.
                    if (controlsState.RemoteActionCompatParcelizer.write()) {
                        val authorAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer()
                        // Author row padding: 12 and 0.
                        val authorModifier = `VectorConvertersKt$DpOffsetToVector$2`.write(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0F),
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(0.0F))
                        // Row group for the author line. Its node block has the same shape as the
                        // header row's.
                        composer.startReplaceableGroup(693286680)
                        val authorPolicy = `VectorConvertersKt$IntSizeToVector$1`.read(`InfiniteTransitionKt$animateValue$2`.write(),
                            authorAlignment, composer, 48)
                        composer.startReplaceableGroup(-1323940314)
                        val authorAutofillType = composer.consume(
                            `TabKt$Tab$2`.write() as CompositionLocal<Any?>) as Density
                        val authorLayoutDirection = composer.consume(
                            `TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>) as androidx.compose.ui.unit.LayoutDirection
                        val authorPlaceholder = composer.consume(
                            `TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                        val authorNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                        val authorContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(authorModifier)
                        if (composer.MediaDescriptionCompat() !is Applier<*>) {
                            throw IllegalStateException("Invalid applier")
                        }
                        composer.PlaybackStateCompat()
                        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                            composer.read(authorNodeFactory)
                        } else {
                            composer.`PlaybackStateCompat$CustomAction`()
                        }
                        composer.IconCompatParcelizer()
                        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                            authorPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                            authorAutofillType, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                            authorLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                            authorPlaceholder, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                        composer.RemoteActionCompatParcelizer()
                        authorContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        composer.startReplaceableGroup(-678309503)
                        val authorScope = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer as FragmentStrictMode.AudioAttributesCompatParcelizer
                        // Square avatar size of 32, centered vertically by the row scope.
                        val avatarSizeModifier = `VectorConvertersKt$IntOffsetToVector$2`.read(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(32.0F))
                        val avatarModifier = authorScope.read(avatarSizeModifier,
                            `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer())
                        // Without a pid the avatar is loaded from a URL, otherwise it is built from the question
                        if ((questionState.write() as Question).pid == null) {
                            // Each avatar branch has its own group key so that switching between
                            // them replaces the content instead of reusing the wrong slots.
                            composer.startReplaceableGroup(-913612636)
                            val avatarShape = `HoverableKt$hoverable$2`.write() as `TextFieldState$onImeActionPerformed$1`
                            // Clips the avatar with the shape from
                            // HoverableKt$hoverable$2.write(). The other arguments stay at their
                            // defaults, as selected by the 59391 mask.
                            val clippedAvatarModifier = `TextFieldKeyInputKt$textFieldKeyInput$2`.write(avatarModifier,
                                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L, avatarShape, true, null, 0L, 0L, 59391)
                            // URL taken from the container of the current question, not from the
                            // Question object itself.
                            val avatarUrl = loadingState.MediaDescriptionCompat.AudioAttributesCompatParcelizer
                            composer.startReplaceableGroup(309201794)
                            val context = composer.consume(
                                `SwipeableKt$swipeable$3$4$1$1`.IconCompatParcelizer() as CompositionLocal<Any?>) as Context
                            // Builds an image request from the composition's Context, sets the URL
                            // and FILL scaling on it, then builds it and turns it into a painter
                            // in its own group.
                            val requestBuilder = `GridLayout$Assoc`.IconCompatParcelizer(context)
                            requestBuilder.read = avatarUrl
                            requestBuilder.MediaDescriptionCompat = coil.size.Scale.FILL
                            val avatarPainter = AudioAttributesImplBaseParcelizer.write(requestBuilder.RemoteActionCompatParcelizer(),
                                composer)
                            composer.endReplaceableGroup()
                            `CrossfadeKt$Crossfade$4$1$alpha$2`.AudioAttributesCompatParcelizer(
                                avatarPainter as `TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`, "",
                                clippedAvatarModifier, null, null, 0.0F, null, composer, 48, 120)
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-913612162)
                            composer.startReplaceableGroup(-492369756)
                            // The avatar for a question with a pid is built once and kept in the
                            // slot. It is computed only when the slot still holds the sentinel.
                            var avatarPainter: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                            if (avatarPainter === Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()) {
                                // Size in pixels is the system display density times 32. At a
                                // density of 2.75 each side becomes 88. This uses
                                // Resources.getSystem(), not the composition's Density.
                                val avatarBitmap = AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(
                                    `getServerTimeOffsetInMs$dd_sdk_android_release`.RemoteActionCompatParcelizer(questionState.write() as Question) as Drawable,
                                    (Resources.getSystem().displayMetrics.density * 32.0F).toInt(),
                                    (Resources.getSystem().displayMetrics.density * 32.0F).toInt(), null, 4)
                                avatarPainter = `TextController$createSemanticsModifierFor$1`(avatarBitmap) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1`
                                composer.read(avatarPainter)
                            }
                            composer.endReplaceableGroup()
                            `CrossfadeKt$Crossfade$4$1$alpha$2`.AudioAttributesCompatParcelizer(
                                avatarPainter as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1`, "",
                                avatarModifier, composer, 56)
                            composer.endReplaceableGroup()
                        }
                        // Falls back to the translated anonymous label when the question has no
                        // participant.
                        val participant = (questionState.write() as Question).participant
                        val authorName = participant ?: localisationService.IconCompatParcelizer("qna.input.anonymous")
                        val authorFontSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                            ((12.0F).toBits().toLong() and 0xffffffffL) or 0x100000000L)
                        val authorFontWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.`MediaBrowserCompat$ItemReceiver`()
                        val authorColor = `TextFieldKeyInput$process$2$4`.read((4279769370L and 0xffffffffL) shl 32)
                        `BoxKt$boxMeasurePolicy$1$measure$5`.write(authorName,
                            `VectorConvertersKt$DpOffsetToVector$2`.write(
                                Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(4.0F),
                                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(0.0F)),
                            authorColor, authorFontSize, null, authorFontWeight, null, 0L, null, null, 0L, 0, false, 0, null,
                            null, composer, 200112, 0, 65488)
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.AudioAttributesImplApi21Parcelizer()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        // Question text uses size 14, packed like the header size, with a
                        // different font weight and the dark color used for the author name.
                        val questionFontSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                            ((14.0F).toBits().toLong() and 0xffffffffL) or 0x100000000L)
                        val questionFontWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.AudioAttributesImplBaseParcelizer()
                        val questionWidthModifier = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier)
                        val questionTopPadding = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0F)
                        // Padding of 12 on the start, end and bottom, with 8 on top, so the text
                        // sits just under the author row.
                        val questionModifier = `VectorConvertersKt$DpOffsetToVector$2`.RemoteActionCompatParcelizer(questionWidthModifier,
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0F),
                            questionTopPadding,
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0F),
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0F))
                        `BoxKt$boxMeasurePolicy$1$measure$5`.write((questionState.write() as Question).question, questionModifier,
                            `TextFieldKeyInput$process$2$4`.read((4279769370L and 0xffffffffL) shl 32), questionFontSize, null,
                            questionFontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 200064, 0, 65488)
                    }
                    // Closes the panel Column: content groups, node end, then the column and
                    // layout groups.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.AudioAttributesImplApi21Parcelizer()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            // Closes the outer Box the same way. An early return or an exception between the
            // opening and closing calls would leave the group tree unbalanced.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The scope is null when nothing in this group was read in a way that needs
            // recomposition. Otherwise the lambda re-invokes PlayerBox with bit 0 of changed set.
            val restartScope = composer.AudioAttributesImplApi26Parcelizer()
            restartScope?.write { restartComposer: Composer, _: Int ->
                PlayerBox(player, loadingState, controlsState, onPlayButtonPressed, onFullscreenButtonPressed,
                    onQuestionSubmitted, onAnswersSectionOpened, onAnswersSectionClosed, onAnswerSubmitted,
                    restartComposer, changed or 1)
            }
        }

        /**
         * Creates the player view once per call site from the composition's Context and returns
         * the same instance on later recompositions. PlayerView's factory therefore always hands
         * back this remembered object.
         */
        @JvmStatic
        private fun rememberCustomPlayerView(
            composer: Composer
        ): `setViewLoadingTimer$dd_sdk_android_release` {
            composer.startReplaceableGroup(1548072347)
            val context = composer.consume(
                `SwipeableKt$swipeable$3$4$1$1`.IconCompatParcelizer() as CompositionLocal<Any?>) as Context
            composer.startReplaceableGroup(-492369756)
            var remembered: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (remembered === Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()) {
                remembered = `setViewLoadingTimer$dd_sdk_android_release`(context)
                composer.read(remembered)
            }
            composer.endReplaceableGroup()
            val playerView = remembered as `setViewLoadingTimer$dd_sdk_android_release`
            composer.endReplaceableGroup()
            return playerView
        }

        /**
         * Shows a title and a full-width continue button in a column built around the given
         * modifier. It skips its body when neither argument changed.
         */
        @JvmStatic
        fun ThirdPartyView(
            webView: Modifier,
            embedCode: (() -> Unit)?,
            reviewProvider: Composer,
            changed: Int
        ) {
            val composer = reviewProvider.startRestartGroup(2087860924)
            // When the caller left slot 0 as 0, the function compares webView with the stored
            // value itself: 4 means changed, 2 means same. With changed at 0 and a different
            // modifier, dirty becomes 4.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.IconCompatParcelizer(webView)) 4 else 2) or changed
            } else {
                changed
            }
            // Same check for embedCode in bits 4 to 6: 32 if it changed, 16 if it is the same.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.IconCompatParcelizer(embedCode)) 32 else 16)
            }
            // 0x5b masks bit 0 and the low two bits of both slots. A result of 18, which is 2 plus
            // 16, means both arguments are unchanged and no forced run is requested, so the body
            // can be skipped.
            if ((dirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val localisationService = composer.consume(
                    `NetworkInfo$Connectivity$Companion`.RemoteActionCompatParcelizer() as CompositionLocal<Any?>) as stopUserAction
                val horizontalAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$ItemReceiver`()
                val arrangement = `InfiniteTransitionKt$animateValue$2`.AudioAttributesCompatParcelizer()
                // Keeps webView's bits and adds fixed bits for the column's arrangement and
                // alignment arguments.
                val columnChanged = (dirty and 0xe) or 0x1b0
                composer.startReplaceableGroup(-483455358)
                val verticalArrangement = arrangement as `InfiniteTransitionKt$animateValue$2`.MediaMetadataCompat
                val shiftedChanged = columnChanged shr 3
                // The mask given to the policy is taken from bits 3 and up of the column mask,
                // restricted to its first two slots.
                val columnPolicy = `SpringEstimationKt$estimateOverDamped$fnPrime$1`.IconCompatParcelizer(verticalArrangement,
                    horizontalAlignment, composer, (shiftedChanged and 0xe) or (shiftedChanged and 0x70))
                composer.startReplaceableGroup(-1323940314)
                val columnAutofillType = composer.consume(
                    `TabKt$Tab$2`.write() as CompositionLocal<Any?>) as Density
                val columnLayoutDirection = composer.consume(
                    `TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>) as androidx.compose.ui.unit.LayoutDirection
                val columnPlaceholder = composer.consume(
                    `TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val columnNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                val columnContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(webView)
                val contentChanged = ((((columnChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
                if (composer.MediaDescriptionCompat() !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.PlaybackStateCompat()
                if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                    composer.read(columnNodeFactory)
                } else {
                    composer.`PlaybackStateCompat$CustomAction`()
                }
                composer.IconCompatParcelizer()
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                    columnPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                    columnAutofillType, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                    columnLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer,
                    columnPlaceholder, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                composer.RemoteActionCompatParcelizer()
                columnContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer,
                    (contentChanged shr 3) and 0x70)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                if ((((contentChanged shr 9) and 0xe) and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (((((columnChanged shr 6) and 0x70) or 6) and 0x51) == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        val translation = localisationService.IconCompatParcelizer("live-stream.embedded.title")
                        val titleModifier = `VectorConvertersKt$DpOffsetToVector$2`.write(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0F))
                        `BoxKt$boxMeasurePolicy$1$measure$5`.write(translation, titleModifier,
                            `TextFieldKeyInput$process$2$4`.`MediaBrowserCompat$ItemReceiver`(),
                            `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                                0x100000000L or ((17.0F).toBits().toLong() and 0xffffffffL)),
                            null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3504, 0, 65520)
                        val buttonModifier = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                            `VectorConvertersKt$DpOffsetToVector$2`.write(
                                Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0F),
                                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(0.0F)))
                        // A null embedCode becomes an empty lambda, so the button always has a
                        // click handler; a tap then does nothing.
                        val onContinue = embedCode ?: {}
                        val buttonBackground = `TextFieldKeyInput$process$2$4`.`MediaBrowserCompat$ItemReceiver`()
                        // Button colors: a background value and a content value. The two 0L
                        // arguments leave the other colors at their defaults.
                        val buttonColors = `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1`.AudioAttributesCompatParcelizer(
                            buttonBackground, `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer(), 0L, 0L,
                            composer, 32822, 12)
                        // The shape is built from a 12 value. The label lambda, keyed -12025834,
                        // draws the translated continue text at size 17.
                        `DragGestureDetectorKt$horizontalDrag$1`.RemoteActionCompatParcelizer(onContinue, buttonModifier, false,
                            null, null,
                            `HoverableKt$hoverable$2`.AudioAttributesCompatParcelizer(
                                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0F)) as `TextFieldState$onImeActionPerformed$1`,
                            null, buttonColors, null,
                            AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(composer, -12025834,
                                { buttonScope: FragmentStrictMode.AudioAttributesCompatParcelizer,
                                  labelComposer: Composer, labelChanged: Int ->
                                    if ((labelChanged and 0x51) == 16 && labelComposer.skipping) {
                                        labelComposer.skipToGroupEnd()
                                    } else {
                                        `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                                            localisationService.IconCompatParcelizer("live-stream.embedded.continue"),
                                            null, 0L,
                                            `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                                                0x100000000L or ((17.0F).toBits().toLong() and 0xffffffffL)),
                                            null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, labelComposer,
                                            3072, 0, 65526)
                                    }
                                }) as (FragmentStrictMode.AudioAttributesCompatParcelizer, Composer, Int) -> Unit,
                            composer, 805306416, 348)
                    }
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // Registers a re-invocation of ThirdPartyView with the same arguments and bit 0 of
            // changed set.
            val restartScope = composer.AudioAttributesImplApi26Parcelizer()
            restartScope?.write { restartComposer: Composer, _: Int ->
                ThirdPartyView(webView, embedCode, restartComposer, changed or 1)
            }
        }

        /**
         * Hosts the remembered player view inside Compose. The factory and the update lambda both
         * apply the subtitle flag and fullscreen visibility from the controls state. The update
         * lambda also loads the loading state's stream into the shared player. The effect keyed on
         * the view wires in the controller and the callbacks.
         */
        @JvmStatic
        fun PlayerView(
            player: Modifier,
            loadingState: `getFROZEN_FRAME_THRESHOLD_NS$dd_sdk_android_release`.write,
            controlsState: `setPendingActionCount$dd_sdk_android_release`,
            onPlayButtonPressed: (Boolean) -> Unit,
            onFullscreenButtonPressed: () -> Unit,
            onAnswersSectionOpened: () -> Unit,
            reviewProvider: Composer,
            changed: Int
        ) {
            val composer = reviewProvider.startRestartGroup(359247557)
            val playerView = rememberCustomPlayerView(composer)
            // Both the factory and the update lambda apply the same two settings, so a newly
            // created view matches the state before its first update.
            `FocusManagerImpl$moveFocus$foundNextItem$1`.IconCompatParcelizer(
                { context: Context ->
                    playerView.setShowSubtitles(controlsState.`MediaSessionCompat$QueueItem`.write())
                    val fullscreenVisible = controlsState.ParcelableVolumeInfo.write()
                    // The child from playerView.write may be null, in which case the visibility
                    // change does nothing; View.GONE also removes it from layout.
                    playerView.write?.visibility = if (fullscreenVisible) View.VISIBLE else View.GONE
                    playerView
                },
                player,
                { view: `setViewLoadingTimer$dd_sdk_android_release` ->
                    val sharedPlayer = AudioAttributesImplBaseParcelizer.RemoteActionCompatParcelizer()
                    `getViewLoadingTimer$dd_sdk_android_release`.IconCompatParcelizer(sharedPlayer,
                        loadingState.`MediaSessionCompat$Token`, null, loadingState.AudioAttributesCompatParcelizer, 2, null)
                    view.setShowSubtitles(controlsState.`MediaSessionCompat$QueueItem`.write())
                    val fullscreenVisible = controlsState.ParcelableVolumeInfo.write()
                    view.write?.visibility = if (fullscreenVisible) View.VISIBLE else View.GONE
                },
                composer, (changed shl 3) and 0x70, 0)
            // Effect keyed on playerView. It attaches the shared controller and a listener that
            // routes play, fullscreen and answers callbacks, loads the stream, and returns an
            // object built from the view.
            `PaddingModifier$measure$1`.write(playerView,
                { effectScope: isRemoving.RemoteActionCompatParcelizer ->
                    playerView.setController(AudioAttributesImplBaseParcelizer.RemoteActionCompatParcelizer())
                    playerView.setListener(`resolveRefreshRateInfo$7$2`(onPlayButtonPressed, onFullscreenButtonPressed,
                        onAnswersSectionOpened) as NoOpUserActionTrackingStrategy)
                    val sharedPlayer = AudioAttributesImplBaseParcelizer.RemoteActionCompatParcelizer()
                    `getViewLoadingTimer$dd_sdk_android_release`.IconCompatParcelizer(sharedPlayer,
                        loadingState.`MediaSessionCompat$Token`, null, loadingState.AudioAttributesCompatParcelizer, 2, null)
                    // Calls IconCompatParcelizer(true) on the player only when the controls flag
                    // is clear.
                    if (!controlsState.initViewTreeOwners.write()) {
                        sharedPlayer.IconCompatParcelizer(true)
                    }
                    `resolveRefreshRateInfo$7$IconCompatParcelizer`(playerView) as `PaddingKt$padding_qDBjuR0$$inlined$debugInspectorInfo$1`
                }, composer, 8)
            // Restarts through PlayerViewRestarter instead of a lambda, so each recomposition of
            // PlayerView passes through its reflective comparison first.
            val restartScope = composer.AudioAttributesImplApi26Parcelizer()
            restartScope?.write(PlayerViewRestarter(player, loadingState, controlsState, onPlayButtonPressed,
                onFullscreenButtonPressed, onAnswersSectionOpened, changed))
        }
    }
}

// Restarts PlayerView; before that it compares two values obtained through reflection and throws on a mismatch.
private class PlayerViewRestarter(
    private val player: Modifier,
    private val loadingState: `getFROZEN_FRAME_THRESHOLD_NS$dd_sdk_android_release`.write,
    private val controlsState: `setPendingActionCount$dd_sdk_android_release`,
    private val onPlayButtonPressed: (Boolean) -> Unit,
    private val onFullscreenButtonPressed: () -> Unit,
    private val onAnswersSectionOpened: () -> Unit,
    private val changed: Int
) : (Any?, Any?) -> Unit {

    /**
     * Recomposes PlayerView with the composer in p1, after a comparison. The values come from a
     * cached static array field, or are rebuilt by reflection when the stored timestamp is -1 or
     * too old. A mismatch between the first ints of its first two elements ends in a
     * RuntimeException. With no application Context it renders PlayerView at once and skips the
     * comparison. p2 is never read.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val signatures: Array<Any?>
        // Decides whether to rebuild: true when the stored long is -1, or when that value plus
        // 1881 is less than the value returned by the reflectively invoked method. Any reflective
        // failure in this block becomes a RuntimeException with no message or cause.
        val refresh: Boolean = try {
            val cacheClass = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                (ExpandableListView.getPackedPositionChild(0L) + 55581).toChar(),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 14,
                133 - SystemClock.currentThreadTimeMillis().let { if (it < -1L) -1 else if (it == -1L) 0 else 1 }) as Class<*>
            // Byte 14 of fieldTable is one input to decodeFieldName. Here it supplies the seed,
            // and the same byte decremented supplies the start.
            val key = fieldTable[14]
            val cachedAt = cacheClass.getField(decodeFieldName(key.toInt(), (key - 1).toByte(), fieldTable[14])).getLong(null)
            if (cachedAt == -1L) {
                true
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeFromCharTable((ViewConfiguration.getScrollDefaultDelay() shr 16) + 127, byteArrayOf(), null, null,
                    clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeFromCharTable(View.MeasureSpec.getMode(0) + 127, byteArrayOf(), null, null, clockMethodName)
                cachedAt + 1881L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Without a rebuild, the cached array is read from the static field on the class returned
        // by `WorkInfo$State`.AudioAttributesCompatParcelizer.
        if (!refresh) {
            val cacheClass = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                (ExpandableListView.getPackedPositionChild(0L) + 55581).toChar(), Color.blue(0) + 14,
                (ViewConfiguration.getTouchSlop() shr 8) + 132) as Class<*>
            val table = fieldTable
            val first = (table[14] - 1).toByte()
            val second = table[14]
            signatures = cacheClass.getField(decodeFieldName(first.toInt(), second, (second - 1).toByte())).get(null) as Array<Any?>
        } else {
            // Rebuild path: a static method found by reflection supplies a Context, which is then
            // replaced by its application context.
            val appClassName = arrayOfNulls<Any>(1)
            decodeFromCharTable(127 - View.getDefaultSize(0, 0), byteArrayOf(), null, null, appClassName)
            val appClass = Class.forName(appClassName[0] as String)
            val appMethodName = arrayOfNulls<Any>(1)
            decodeFromCharTable(android.os.Process.getGidForName("") + 128, byteArrayOf(), null, null, appMethodName)
            var context = appClass.getMethod(appMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // No Context means nothing can be verified, so PlayerView is recomposed directly and
            // the comparison is skipped.
            if (context == null) {
                LayeredMemoryCache.PlayerView(player, loadingState, controlsState, onPlayButtonPressed,
                    onFullscreenButtonPressed, onAnswersSectionOpened, p1 as Composer,
                    changed or 1)
                return
            }
            // Int produced by a static method, found by reflection, that receives this restarter.
            // Failures rethrow their cause when there is one, so the original exception surfaces
            // instead of the reflection wrapper.
            val verifierValue: Int = try {
                val verifierArgs = arrayOf<Any?>(this)
                val first = classNameTable!![25]
                val second = (-classNameTable!![32]).toByte()
                val verifierClassName = arrayOfNulls<Any>(1)
                decodeClassName(first, first.toShort(), second, verifierClassName)
                val verifierClass = Class.forName(verifierClassName[0] as String)
                val third = (-classNameTable!![31]).toByte()
                val fourth = classNameTable!![25]
                val verifierMethodName = arrayOfNulls<Any>(1)
                decodeClassName(third, fourth.toShort(), (fourth.toInt() or 8).toByte(), verifierMethodName)
                // The method is looked up with a single parameter of type Any, which matches the
                // one-element argument array.
                verifierClass.getMethod(verifierMethodName[0] as String, Any::class.java).invoke(null, *verifierArgs) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Array produced by a static method that takes the Context, verifierValue and 4, in
            // that order. The first parameter type is a class resolved from a name decoded by
            // decodeClassName; the other two are primitive ints.
            signatures = try {
                val lookupArgs = arrayOfNulls<Any>(3)
                lookupArgs[2] = 4
                lookupArgs[1] = verifierValue
                lookupArgs[0] = context
                val first = nameTable[5]
                val lookupClass = Class.forName(decodeName(first, (-first).toByte(), nameTable[8]))
                val second = nameTable[8]
                val lookupMethodName = decodeName(second, (second.toInt() or 0x56).toByte(), nameTable[5])
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val third = classNameTable!![9]
                val fourth = classNameTable!![25]
                val contextClassName = arrayOfNulls<Any>(1)
                decodeClassName(37.toByte(), third.toShort(), fourth, contextClassName)
                parameterTypes[0] = Class.forName(contextClassName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                lookupClass.getMethod(lookupMethodName, *parameterTypes).invoke(null, *lookupArgs) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Caches the new array in the static field read by the non-rebuild path, so later
            // restarts can reuse it until the timestamp test asks for a rebuild.
            val storeClass = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                (55628 - AndroidCharacter.getMirror('0').code).toChar(),
                14 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                SystemClock.currentThreadTimeMillis().let { if (it < -1L) -1 else if (it == -1L) 0 else 1 } + 131) as Class<*>
            val storeTable = fieldTable
            val storeFirst = (storeTable[14] - 1).toByte()
            val storeSecond = storeTable[14]
            storeClass.getField(decodeFieldName(storeFirst.toInt(), storeSecond, (storeSecond - 1).toByte())).set(null, signatures)
            // Reads the current value from the same reflective method used in the age test; a
            // failure becomes a RuntimeException.
            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeFromCharTable(127 - TextUtils.indexOf("", "", 0), byteArrayOf(), null, null, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeFromCharTable(127 - View.MeasureSpec.getMode(0), byteArrayOf(), null, null, clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val maxVolume = AudioTrack.getMaxVolume()
            val timeClass = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                (55581 - (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1)).toChar(),
                13 - TextUtils.lastIndexOf("", '0', 0, 0), TextUtils.indexOf("", '0', 0) + 133) as Class<*>
            val timeTable = fieldTable
            val timeKey = timeTable[14]
            // Stores that value as the new timestamp, which the age test at the top compares
            // against on the next restart.
            timeClass.getField(decodeFieldName(timeKey.toInt(), (timeKey - 1).toByte(), timeTable[14])).set(null, now)
        }
        // Index 1 holds the expected int array and index 0 the actual one; only their first
        // elements are compared.
        val expected = (signatures[1] as IntArray)[0]
        val actual = (signatures[0] as IntArray)[0]
        // On a mismatch, the array is passed to two static methods, read and
        // AudioAttributesCompatParcelizer, on classes found by reflection. Their results are
        // collected, and then a RuntimeException is thrown with the actual value as its message.
        if (actual != expected) {
            val details = ArrayList<Any?>()
            val first: Any? = try {
                (`WorkInfo$State`.AudioAttributesCompatParcelizer((ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    KeyEvent.normalizeMetaState(0) + 34, KeyEvent.keyCodeFromString("") + 1330) as Class<*>)
                    .getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(signatures))
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            details.add(first)
            val second: Any? = try {
                (`WorkInfo$State`.AudioAttributesCompatParcelizer((AndroidCharacter.getMirror('0').code - 48).toChar(),
                    TextUtils.indexOf("", '0') + 35, TextUtils.lastIndexOf("", '0') + 1331) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(signatures))
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            details.add(second)
            throw RuntimeException(actual.toString())
        }
        // Reached only when the values match: recomposes PlayerView with bit 0 of changed set.
        LayeredMemoryCache.PlayerView(player, loadingState, controlsState, onPlayButtonPressed, onFullscreenButtonPressed,
            onAnswersSectionOpened, p1 as Composer, changed or 1)
    }

    companion object {
        @JvmField
        val nameTable: ByteArray = byteArrayOf()
        @JvmField
        val nameTableSeed: Int
        @JvmField
        val fieldTable: ByteArray
        @JvmField
        val fieldTableSeed: Int
        private var classNameTable: ByteArray? = null
        @JvmField
        val classTableSeed: Int
        private var useByteIndices = false
        private var charTable: CharArray? = null
        private var useCharIndices = false
        private var charOffsetKey = 0

        init {
            // Every table and flag is assigned here. useByteIndices is set to true and never
            // reassigned, so decodeFromCharTable always takes its first branch.
            nameTableSeed = 106
            fieldTable = byteArrayOf()
            fieldTableSeed = 44
            classNameTable = byteArrayOf()
            classTableSeed = 93
            useByteIndices = true
            charTable = charArrayOf()
            useCharIndices = true
            charOffsetKey = 277481677
        }

        /**
         * Writes a string into out[0]. If charTable is set, each of its chars is first XORed with
         * the 64-bit constant and cut back to a char. Each result char is then a table char,
         * picked by an index adjusted by offset, minus a shift derived from charOffsetKey. Indices
         * are read from last to first, so the output is in reverse index order.
         */
        private fun decodeFromCharTable(offset: Int, byteIndices: ByteArray?, charIndices: CharArray?, intIndices: IntArray?,
                                        out: Array<Any?>) {
            // Holder for two counters: IconCompatParcelizer keeps the length and write keeps the
            // current position.
            val cursor = isRunInForeground()
            var table = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    decoded[index] = (table[index].code.toLong() xor 0xd25b1611108a08deUL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            // Shift is the low 32 bits of the constant XORed with charOffsetKey. The same shift is
            // subtracted from every output char.
            val shift = (0xd25b1611108a08deUL.toLong() xor charOffsetKey.toLong()).toInt()
            // Byte indices are added to offset; the char and int branches below subtract offset
            // instead.
            if (useByteIndices) {
                cursor.IconCompatParcelizer = byteIndices!!.size
                val result = CharArray(cursor.IconCompatParcelizer)
                cursor.write = 0
                while (cursor.write < cursor.IconCompatParcelizer) {
                    result[cursor.write] =
                        (table!![byteIndices[cursor.IconCompatParcelizer - 1 - cursor.write] + offset].code - shift).toChar()
                    cursor.write++
                }
                out[0] = String(result)
                return
            }
            if (useCharIndices) {
                cursor.IconCompatParcelizer = charIndices!!.size
                val result = CharArray(cursor.IconCompatParcelizer)
                cursor.write = 0
                while (cursor.write < cursor.IconCompatParcelizer) {
                    result[cursor.write] =
                        (table!![charIndices[cursor.IconCompatParcelizer - 1 - cursor.write].code - offset].code - shift).toChar()
                    cursor.write++
                }
                out[0] = String(result)
                return
            }
            cursor.IconCompatParcelizer = intIndices!!.size
            val result = CharArray(cursor.IconCompatParcelizer)
            cursor.write = 0
            while (cursor.write < cursor.IconCompatParcelizer) {
                result[cursor.write] =
                    (table!![intIndices[cursor.IconCompatParcelizer - 1 - cursor.write] - offset].code - shift).toChar()
                cursor.write++
            }
            out[0] = String(result)
        }

        /**
         * Builds a string of seed*23+5 bytes, so a seed of 1 gives 28 bytes. The first byte is
         * start*37+82, truncated to a byte. Each later byte is the previous one minus the next
         * fieldTable entry, starting at index 31 - offset*27. ISO_8859_1 maps each byte to exactly
         * one char.
         */
        private fun decodeFieldName(seed: Int, start: Byte, offset: Byte): String {
            val table: ByteArray? = fieldTable
            var index = 31 - offset * 27
            val first = start * 37 + 82
            var value = seed * 23 + 5
            val result = ByteArray(value)
            val length: Int
            var step: Int
            var position: Int
            if (table == null) {
                step = first
                position = 0
                length = value
            } else {
                position = 1
                result[0] = first.toByte()
                if (position == value) {
                    return String(result, Charsets.ISO_8859_1)
                }
                step = table[index].toInt()
                length = value
                value = first
            }
            // Each round subtracts the current step, writes the byte and then reads the step for
            // the next position, so entry k of the walk produces byte k+1.
            while (true) {
                index++
                val current = position
                value -= step
                position = current + 1
                result[current] = value.toByte()
                if (position == length) {
                    break
                }
                step = table!![index].toInt()
            }
            return String(result, Charsets.ISO_8859_1)
        }

        /**
         * Builds a string of 88 - size*68 bytes, so a size of 1 gives 20. The first byte is
         * start*26+73. Each later byte is the previous value plus nameTable[offset+4+k] minus 3.
         */
        private fun decodeName(start: Byte, offset: Byte, size: Byte): String {
            var value = start * 26 + 73
            val table: ByteArray? = nameTable
            var index = offset + 4
            val length = 88 - size * 68
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = last + value - 3
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value = value + table!![index] - 3
            }
        }

        /**
         * Builds a string of size*7+16 bytes, so a size of 2 gives 30. The first byte is start+97.
         * Each later byte is the previous value minus the classNameTable entry at 41 - offset + k,
         * minus 4. The result goes into out[0].
         */
        private fun decodeClassName(offset: Byte, size: Short, start: Byte, out: Array<Any?>) {
            var index = 41 - offset
            val table = classNameTable
            var value = start + 97
            val length = size * 7 + 16
            val result = ByteArray(length)
            var position = 0
            if (table == null) {
                value = length - index - 4
                index++
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value - table!![index] - 4
                index++
                position = next
            }
        }
    }
}
