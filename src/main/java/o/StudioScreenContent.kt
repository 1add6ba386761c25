/*
 * Builds the studio screen body for a live stream inside a Compose composition, as a function
 * object that is invoked with a Composer and a change-flag number. It reads flags held in
 * StudioState to choose a side-by-side layout when the screen is not portrait and a stacked layout
 * when it is. Both layouts emit StudioVideo and then StudioSidePanel, passing them the captured
 * callbacks and bits taken from changed and changed1. After the layout it may add StudioOverlay,
 * always adds the back icon button, and may add a viewer-count badge aligned inside boxScope.
 * Every group or node it starts is ended in reverse order, and the composer's group structure
 * depends on that pairing.
 */
package o

import android.net.Uri
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.domain.model.livestream.LiveStream
import kotlin.jvm.internal.Intrinsics

/**
 * Holds everything the screen content reads, so the composition can call invoke again with the
 * same captured values; changed and changed1 are bit sets that invoke cuts up with fixed shifts
 * and masks and passes on as the flag arguments of the child calls.
 */
internal class StudioScreenContent(
    private val state: StudioState,
    private val uiState: StudioViewModel.UiState,
    private val boxScope: BoxContentScope,
    private val changed: Int,
    private val onBack: () -> Unit,
    private val participants: List<StudioParticipant>?,
    private val tabs: List<StudioTab>,
    private val payload: StudioPayload,
    private val onVisibilityChange: (Boolean) -> Unit,
    private val onCameraClick: () -> Unit,
    private val onMicClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onLeaveClick: () -> Unit,
    private val onInputChange: (String) -> Unit,
    private val changed1: Int,
    private val onSendMessage: (String, Boolean) -> Unit,
    private val onOpenLink: (String) -> Unit,
    private val onOpenProfile: (String) -> Unit,
    private val onOpenUri: (Uri) -> Unit,
    private val onDeleteMessage: (String) -> Unit,
    private val onReportMessage: (String) -> Unit,
    private val onLoadMore: () -> Unit,
    private val localizer: Localizer
) : Function2<Any?, Any?, Any?> {

    /**
     * Casts its untyped arguments to Composer and Number, so any other argument types throw
     * ClassCastException; it always returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // When the masked flags equal 2 and the composer reports it is skipping, the whole body is
        // skipped and the earlier output is kept; for example flags 2 give 2 and 0xb = 2, so the
        // body can be skipped, while flags 3 give 3 and the body runs.
        if ((((changedArg as Number).toInt() and 0xb) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:102)",
                    ""
                )
            }
            // 1 when the screen is full screen or the video has focus; in either case the video
            // fills the whole area in both layouts instead of taking only its share.
            val fillVideo = if ((state.isFullScreen as StateValue).current() as Boolean ||
                (state.isVideoFocused as StateValue).current() as Boolean
            ) 1 else 0
            // A non-portrait state takes the side-by-side branch, and a portrait state takes the
            // stacked branch below; each branch opens its own group, so switching orientation
            // replaces the whole subtree.
            if (!((state.isPortrait as StateValue).current() as Boolean)) {
                // Side-by-side layout: video and panel share a row, bottom bar on top of it.
                composer.startReplaceableGroup(945117612)
                val columnModifier = SizeModifiers.fillMaxSize(Modifier)
                composer.startReplaceableGroup(-483455358)
                val columnArrangement = UiArrangement.top()
                val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, UiAlignment.Presets.start(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(CompositionLocals.density() as LocalValue) as ScreenDensity
                val columnDirection = composer.consume(CompositionLocals.layoutDirection() as LocalValue) as LayoutDirection
                val columnConfiguration = composer.consume(CompositionLocals.viewConfiguration() as LocalValue) as TouchConfiguration
                val columnFactory = UiNode.Defaults.factory()
                val columnMaterializer = LayoutMaterializer.materializerOf(columnModifier)
                // Nodes may only be emitted through an Applier; if there is none, the code throws
                // before any node is started, so no half-open node is left.
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // On first insertion a fresh layout node comes from the factory; on recomposition
                // the existing node is reused and only its properties are set again.
                if (composer.inserting) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                // The measure policy, density, layout direction and touch configuration are
                // written while reusing is disabled, so a reused node always gets the current
                // values.
                NodeUpdater.set(composer, columnPolicy, UiNode.Defaults.setMeasurePolicy())
                NodeUpdater.set(composer, columnDensity, UiNode.Defaults.setDensity())
                NodeUpdater.set(composer, columnDirection, UiNode.Defaults.setLayoutDirection())
                NodeUpdater.set(composer, columnConfiguration, UiNode.Defaults.setViewConfiguration())
                composer.enableReusing()
                columnMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                val columnScope = ColumnScopeHolder.instance as ColumnContentScope
                // Index of the chat tab, handed to the bottom bar.
                var chatTabIndex = 0
                // The index of the last Chat tab wins; for tabs [Questions, Chat, Polls] the index
                // is 1, and with no Chat tab it stays 0, the same value as when Chat is first.
                tabs.forEachIndexed { index, tab ->
                    when (tab) {
                        is StudioTab.Chat -> chatTabIndex = index
                        is StudioTab.Questions, is StudioTab.Polls -> {}
                        is StudioTab.Attendees -> {}
                    }
                }
                val boxModifier = SizeModifiers.fillMaxSize(Modifier)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxLayout.measurePolicy(UiAlignment.Presets.topStart(), false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(CompositionLocals.density() as LocalValue) as ScreenDensity
                val boxDirection = composer.consume(CompositionLocals.layoutDirection() as LocalValue) as LayoutDirection
                val boxConfiguration = composer.consume(CompositionLocals.viewConfiguration() as LocalValue) as TouchConfiguration
                val boxFactory = UiNode.Defaults.factory()
                val boxMaterializer = LayoutMaterializer.materializerOf(boxModifier)
                // This repeats the applier check and node setup for the box that stacks the bottom
                // bar over the row.
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, boxPolicy, UiNode.Defaults.setMeasurePolicy())
                NodeUpdater.set(composer, boxDensity, UiNode.Defaults.setDensity())
                NodeUpdater.set(composer, boxDirection, UiNode.Defaults.setLayoutDirection())
                NodeUpdater.set(composer, boxConfiguration, UiNode.Defaults.setViewConfiguration())
                composer.enableReusing()
                boxMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                // The box scope instance is what later lets the bottom bar be aligned to the
                // bottom center of this box.
                val boxScopeInstance = BoxScopeHolder.instance as BoxScopeObject
                val rowModifier = SizeModifiers.fillMaxSize(Modifier)
                composer.startReplaceableGroup(693286680)
                val rowArrangement = UiArrangement.start()
                val rowPolicy = RowLayout.measurePolicy(rowArrangement, UiAlignment.Presets.top(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val rowDensity = composer.consume(CompositionLocals.density() as LocalValue) as ScreenDensity
                val rowDirection = composer.consume(CompositionLocals.layoutDirection() as LocalValue) as LayoutDirection
                val rowConfiguration = composer.consume(CompositionLocals.viewConfiguration() as LocalValue) as TouchConfiguration
                val rowFactory = UiNode.Defaults.factory()
                val rowMaterializer = LayoutMaterializer.materializerOf(rowModifier)
                // This repeats the same node setup for the row that holds the video and the side
                // panel next to each other.
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, rowPolicy, UiNode.Defaults.setMeasurePolicy())
                NodeUpdater.set(composer, rowDensity, UiNode.Defaults.setDensity())
                NodeUpdater.set(composer, rowDirection, UiNode.Defaults.setLayoutDirection())
                NodeUpdater.set(composer, rowConfiguration, UiNode.Defaults.setViewConfiguration())
                composer.enableReusing()
                rowMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                val rowScope = RowScopeObject.instance as FragmentStrictMode.AudioAttributesCompatParcelizer
                // Without fillVideo, the video gets full height with 0.66 and the panel gets 0.34,
                // so the two add up to 1.0; in a row 1000 px wide that is 660 px for the video and
                // 340 px for the panel.
                val videoModifier = if (fillVideo != 0)
                    SizeModifiers.fillMaxSize(Modifier)
                else
                    rowScope.RemoteActionCompatParcelizer(SizeModifiers.fillMaxHeight(Modifier), 0.66f, true)
                // changed1 is moved 12 bits left once, and three separate masked fields of it are
                // then combined with bits of changed into StudioVideo's single flag argument.
                val shiftedChanged1 = changed1 shl 12
                StudioVideo.show(
                    videoModifier, uiState, state, onVisibilityChange,
                    onCameraClick, onMicClick, onShareClick, onLeaveClick, onInputChange, composer,
                    (shiftedChanged1 and 0x380000) or ((changed and 0x380) or 0x40 or ((changed shr 18) and 0x1c00) or (shiftedChanged1 and 0xe000) or (shiftedChanged1 and 0x70000))
                        or ((changed1 shr 3) and 0x1c00000) or ((changed1 shl 3) and 0xe000000)
                )
                // These UiState values are read once here and passed to the panel in the argument
                // order it expects.
                val isLive = uiState.isLive
                // The panel's share is 0.34 with the same true flag as the video's 0.66 share.
                val panelModifier = rowScope.RemoteActionCompatParcelizer(SizeModifiers.fillMaxHeight(Modifier), 0.34f, true)
                val chat = uiState.chat
                val session = uiState.session
                val streamState = uiState.streamState
                val isBroadcasting = uiState.isBroadcasting
                val canChat = uiState.canChat
                val changedShl6 = changed shl 6
                val changed1Shr9 = changed1 shr 9
                // This branch passes false in the argument before canChat, and the stacked branch
                // passes true in that spot; the two flag arguments combine bits of changed and
                // changed1 with the fixed bits 0x1200 and 0xe00000.
                StudioSidePanel.show(
                    isLive, panelModifier, chat, session, streamState, isBroadcasting,
                    state, payload, onSendMessage, onOpenLink, onOpenProfile, onOpenUri, onDeleteMessage,
                    onReportMessage, onInputChange, onLoadMore, tabs, false, canChat, composer,
                    ((changed shl 12) and 0x380000) or 0x1200 or (changedShl6 and 0xe000000) or (changedShl6 and 0x70000000),
                    0xe00000 or ((changed shr 24) and 0xe) or (changed1Shr9 and 0x70) or (changed1Shr9 and 0x380) or (changed1Shr9 and 0x1c00) or (changed1Shr9 and 0xe000)
                        or ((changed1 shl 6) and 0x70000),
                    0
                )
                // These calls close the row's inner groups, its node and its outer groups, so the
                // next child lands in the box, not in the row.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // The bottom bar is drawn after the row inside the same box, so it sits over the
                // video and panel.
                val bottomBarModifier = Modifier
                // The bar is aligned to the bottom center of the box and padded with 120 dp and 0
                // dp; it gets the chat tab index found above and the column scope.
                StudioBottomBar.show(
                    Paddings.symmetric(
                        boxScopeInstance.align(bottomBarModifier, UiAlignment.Presets.bottomCenter()),
                        DpUnits.of(120.0f),
                        DpUnits.of(0.0f)
                    ),
                    state, uiState.session, payload, chatTabIndex, columnScope, composer,
                    ((changed shr 3) and 0x70) or 0x200 or 0x30000
                )
                // These calls close the box, then the column, and finally the side-by-side branch
                // group, in the reverse order of opening.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // Stacked layout: 16:9 video above the panel.
                composer.startReplaceableGroup(945121989)
                val columnModifier = SizeModifiers.fillMaxSize(Modifier)
                composer.startReplaceableGroup(-483455358)
                val columnArrangement = UiArrangement.top()
                val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, UiAlignment.Presets.start(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(CompositionLocals.density() as LocalValue) as ScreenDensity
                val columnDirection = composer.consume(CompositionLocals.layoutDirection() as LocalValue) as LayoutDirection
                val columnConfiguration = composer.consume(CompositionLocals.viewConfiguration() as LocalValue) as TouchConfiguration
                val columnFactory = UiNode.Defaults.factory()
                val columnMaterializer = LayoutMaterializer.materializerOf(columnModifier)
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, columnPolicy, UiNode.Defaults.setMeasurePolicy())
                NodeUpdater.set(composer, columnDensity, UiNode.Defaults.setDensity())
                NodeUpdater.set(composer, columnDirection, UiNode.Defaults.setLayoutDirection())
                NodeUpdater.set(composer, columnConfiguration, UiNode.Defaults.setViewConfiguration())
                composer.enableReusing()
                columnMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                val columnScope = ColumnScopeHolder.instance as ColumnContentScope
                // Without fillVideo, the video fills the width at ratio 1.77, so a width of 360 dp
                // gives a height of about 203 dp.
                val videoModifier = if (fillVideo != 0)
                    SizeModifiers.fillMaxSize(Modifier)
                else
                    AspectRatios.aspectRatio(SizeModifiers.fillMaxWidth(Modifier), 1.77f)
                // The video gets the same flag packing as in the side-by-side branch, because it
                // is passed the same arguments.
                val shiftedChanged1 = changed1 shl 12
                StudioVideo.show(
                    videoModifier, uiState, state, onVisibilityChange,
                    onCameraClick, onMicClick, onShareClick, onLeaveClick, onInputChange, composer,
                    (shiftedChanged1 and 0x380000) or ((changed and 0x380) or 0x40 or ((changed shr 18) and 0x1c00) or (shiftedChanged1 and 0xe000) or (shiftedChanged1 and 0x70000))
                        or ((changed1 shr 3) and 0x1c00000) or ((changed1 shl 3) and 0xe000000)
                )
                val isLive = uiState.isLive
                // A weight of 1.0 lets the panel take all the column height that the video leaves;
                // when the video fills the screen, no height is left for the panel.
                val panelModifier = columnScope.weight(SizeModifiers.fillMaxWidth(Modifier), 1.0f, true)
                val chat = uiState.chat
                val session = uiState.session
                val streamState = uiState.streamState
                val isBroadcasting = uiState.isBroadcasting
                val canChat = uiState.canChat
                val changedShl6 = changed shl 6
                val changed1Shr9 = changed1 shr 9
                // Unlike the side-by-side branch, this call passes true in the argument before
                // canChat.
                StudioSidePanel.show(
                    isLive, panelModifier, chat, session, streamState, isBroadcasting,
                    state, payload, onSendMessage, onOpenLink, onOpenProfile, onOpenUri, onDeleteMessage,
                    onReportMessage, onInputChange, onLoadMore, tabs, true, canChat, composer,
                    ((changed shl 12) and 0x380000) or 0x1200 or (changedShl6 and 0xe000000) or (changedShl6 and 0x70000000),
                    ((changed shr 24) and 0xe) or 0xe00000 or (changed1Shr9 and 0x70) or (changed1Shr9 and 0x380) or (changed1Shr9 and 0x1c00) or (changed1Shr9 and 0xe000)
                        or ((changed1 shl 6) and 0x70000),
                    0
                )
                // These calls close the column and the stacked branch group; the stacked layout
                // draws no bottom bar.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // This group wraps the overlay whether it shows or not, so the calls that follow keep
            // a stable place in the composition.
            composer.startReplaceableGroup(945124660)
            // The overlay shows in full screen, or while broadcasting with an empty input box that
            // has no focus; when broadcasting with input "hi", or with an empty box that has
            // focus, it stays hidden unless full screen is on.
            if ((state.isFullScreen as StateValue).current() as Boolean ||
                uiState.isBroadcasting &&
                ((state.inputText as StateValue).current() as String).length == 0 &&
                !((state.isInputFocused as StateValue).current() as Boolean)
            ) {
                val overlayModifier = Modifier
                // The overlay is centered only when the screen is both portrait and full screen;
                // every other case puts it at the top center.
                val overlayAlignment = if ((state.isPortrait as StateValue).current() as Boolean &&
                    (state.isFullScreen as StateValue).current() as Boolean
                ) {
                    UiAlignment.Presets.center()
                } else {
                    UiAlignment.Presets.topCenter()
                }
                // The published flag is written as PUBLISHED == streamState, so a null stream
                // state gives false without a null check.
                StudioOverlay.show(
                    boxScope.align(overlayModifier, overlayAlignment), state,
                    uiState.overlay,
                    LiveStream.State.PUBLISHED == uiState.streamState, composer,
                    (changed shr 3) and 0x70, 0
                )
            }
            composer.endReplaceableGroup()
            // The back button is always emitted, and onBack is its click action; its content is a
            // composable lambda built from BackButtonLambda with the localizer.
            IconButtons.iconButton(
                onBack, null, false, null,
                ComposeSupport.composableLambda(composer, -189088844, BackButtonLambda(localizer)),
                composer, ((changed shr 15) and 0xe) or 0x6000, 14
            )
            // The badge shows only when the viewer count is turned on, no participant list was
            // given, and a viewer count exists.
            if (uiState.showViewerCount && participants == null && uiState.viewerCount != null) {
                // Viewer count badge
                val count = uiState.viewerCount.live ?: uiState.viewerCount.total
                val viewers = count?.toInt() ?: 0
                // The badge is aligned to the top end of the outer box, with 8 dp of padding.
                val badgeModifier = Paddings.all(
                    boxScope.align(Modifier, UiAlignment.Presets.topEnd()),
                    DpUnits.of(8.0f)
                )
                // This fixed color value is the badge background behind the white icon and text.
                val scrim = UiColor.fromValue(1291845632L shl 32)
                // The background with the theme's small shape is applied before the 5 dp padding,
                // so the padding falls inside the shaded shape.
                val rowModifier = Paddings.all(
                    Backgrounds.background(
                        badgeModifier,
                        scrim,
                        ThemeShapes.current(composer, 8).small as ShapeSpec
                    ),
                    DpUnits.of(5.0f)
                )
                val verticalAlignment = UiAlignment.Presets.centerVertically()
                composer.startReplaceableGroup(693286680)
                // This row centers the eye icon and the count vertically.
                val rowPolicy = RowLayout.measurePolicy(UiArrangement.start(), verticalAlignment, composer, 48)
                composer.startReplaceableGroup(-1323940314)
                val rowDensity = composer.consume(CompositionLocals.density() as LocalValue) as ScreenDensity
                val rowDirection = composer.consume(CompositionLocals.layoutDirection() as LocalValue) as LayoutDirection
                val rowConfiguration = composer.consume(CompositionLocals.viewConfiguration() as LocalValue) as TouchConfiguration
                val rowFactory = UiNode.Defaults.factory()
                val rowMaterializer = LayoutMaterializer.materializerOf(rowModifier)
                // This repeats the applier check and node setup for the badge row.
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, rowPolicy, UiNode.Defaults.setMeasurePolicy())
                NodeUpdater.set(composer, rowDensity, UiNode.Defaults.setDensity())
                NodeUpdater.set(composer, rowDirection, UiNode.Defaults.setLayoutDirection())
                NodeUpdater.set(composer, rowConfiguration, UiNode.Defaults.setViewConfiguration())
                composer.enableReusing()
                rowMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                // The eye icon and the count text are both drawn in white so they stand out on the
                // background.
                val eyeIcon = ComposeSupport.painterResource(com.honda.travelhq.R.drawable.ic_eye, composer)
                val description = localizer.translate("general.back")
                IconImage.show(eyeIcon, description, null, UiColor.white(), composer, 3080, 4)
                // The count text gets 3 dp in the first padding value, and the remaining padding
                // values stay at 0.
                val textModifier = Paddings.withDefaults(
                    Modifier,
                    DpUnits.of(3.0f),
                    0.0f, 0.0f, 0.0f, 14
                )
                val textColor = UiColor.white()
                // The count is shown as plain decimal text, for example 1500 viewers shows as
                // "1500".
                TextLabel.show(
                    viewers.toString(), textModifier, textColor, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, null, null, composer, 432, 0, 65528
                )
                // These calls close the badge row's groups and node, which were opened only inside
                // the if, so they stay paired with it.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
        return Unit
    }
}
