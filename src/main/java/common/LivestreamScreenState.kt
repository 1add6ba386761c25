/*
 * Holds the livestream screen's flags, input text, selected answers and Q&A sorting as holders,
 * and lets them be saved and restored through a list-based Compose saver. Each constructor
 * parameter seeds one holder. The saver reads every current value into a list in a fixed order,
 * and restore passes those entries back as the initial values of a new instance. Adding a field
 * therefore means changing the constructor, the holders and both saver lambdas together.
 */
package common

import androidx.compose.runtime.saveable.listSaver as listStateSaver
import androidx.compose.runtime.snapshots.SnapshotStateList as StateList
import com.prirero.android.ui.livestream.state.QnASorting

/**
 * Every parameter has a default, so a fresh screen state needs no arguments; the defaults that are
 * true are a visible top bar, portrait orientation, an expanded highlighted question and poll tab
 * forcing, and Q&A sorting starts as TimeAscending.
 */
internal class LivestreamScreenState(
    initialTapToUnMuteClicked: Boolean = false,
    initialFullScreen: Boolean = false,
    initialTopBarVisible: Boolean = true,
    initialInputText: String = "",
    initialInputTextFocused: Boolean = false,
    initialPictureInPicture: Boolean = false,
    initialShowSubtitles: Boolean = false,
    initialPortrait: Boolean = true,
    initialShowSubtitlesButton: Boolean = false,
    initialForceShowCountdown: Boolean = false,
    initialThirdPartyOpened: Boolean = false,
    initialShowPollAnswerButton: Boolean = false,
    initialShowHighlighted: Boolean = false,
    initialShowPoll: Boolean = false,
    initialShowSubtitlesSheet: Boolean = false,
    initialSelectedAnswers: ArrayList<String> = arrayListOf(),
    initialSubmitLoading: Boolean = false,
    initialShowWordCloudAnswerBar: Boolean = false,
    initialHighlightedQuestionExpanded: Boolean = true,
    initialForcePollTabIfPollAvailable: Boolean = true,
    initialShouldShowBottomInteractionBar: Boolean = false,
    initialQnASorting: QnASorting = QnASorting.TimeAscending
) {
    /**
     * Each holder below comes from stateOf with the matching initial value and a null second
     * argument, and the saver reads each one through value.
     */
    val tapToUnMuteClicked = stateOf(initialTapToUnMuteClicked, null)
    val fullScreen = stateOf(initialFullScreen, null)
    val topBarVisible = stateOf(initialTopBarVisible, null)
    val inputText = stateOf(initialInputText, null)
    val inputTextFocused = stateOf(initialInputTextFocused, null)
    val pictureInPicture = stateOf(initialPictureInPicture, null)
    val showSubtitles = stateOf(initialShowSubtitles, null)
    val portrait = stateOf(initialPortrait, null)
    val showSubtitlesButton = stateOf(initialShowSubtitlesButton, null)
    val forceShowCountdown = stateOf(initialForceShowCountdown, null)
    val thirdPartyOpened = stateOf(initialThirdPartyOpened, null)
    val showPollAnswerButton = stateOf(initialShowPollAnswerButton, null)
    val showHighlighted = stateOf(initialShowHighlighted, null)
    val showPoll = stateOf(initialShowPoll, null)
    val showSubtitlesSheet = stateOf(initialShowSubtitlesSheet, null)
    /**
     * Selected answers live in a snapshot list rather than a single holder, so items can be added
     * and removed one by one; the caller's ArrayList is copied in once, not kept.
     */
    val selectedAnswers = StateList<String>().apply { addAll(initialSelectedAnswers) }
    val submitLoading = stateOf(initialSubmitLoading, null)
    val showWordCloudAnswerBar = stateOf(initialShowWordCloudAnswerBar, null)
    val highlightedQuestionExpanded = stateOf(initialHighlightedQuestionExpanded, null)
    val forcePollTabIfPollAvailable = stateOf(initialForcePollTabIfPollAvailable, null)
    val shouldShowBottomInteractionBar = stateOf(initialShouldShowBottomInteractionBar, null)
    /**
     * The sorting is saved as the QnASorting value itself and restored by casting entry 21 back to
     * QnASorting.
     */
    val qnaSorting = stateOf(initialQnASorting, null)

    companion object {
        // Position in the saved list is the contract between save and restore: entry 3 is the
        // input text, entry 15 the answers and entry 21 the sorting, so reordering one lambda
        // without the other makes restore cast the wrong entry and throw ClassCastException. The
        // answers are copied into a plain ArrayList when saving because restore casts that entry
        // back to ArrayList<String>; for example, a 22-entry list holding ["a", "b"] at index 15
        // restores selectedAnswers to a and b.
        public val serializer = listStateSaver<LivestreamScreenState, Any>(
            save = {
                listOf(
                    it.tapToUnMuteClicked.value,
                    it.fullScreen.value,
                    it.topBarVisible.value,
                    it.inputText.value,
                    it.inputTextFocused.value,
                    it.pictureInPicture.value,
                    it.showSubtitles.value,
                    it.portrait.value,
                    it.showSubtitlesButton.value,
                    it.forceShowCountdown.value,
                    it.thirdPartyOpened.value,
                    it.showPollAnswerButton.value,
                    it.showHighlighted.value,
                    it.showPoll.value,
                    it.showSubtitlesSheet.value,
                    ArrayList(it.selectedAnswers),
                    it.submitLoading.value,
                    it.showWordCloudAnswerBar.value,
                    it.highlightedQuestionExpanded.value,
                    it.forcePollTabIfPollAvailable.value,
                    it.shouldShowBottomInteractionBar.value,
                    it.qnaSorting.value
                )
            },
            restore = { list ->
                LivestreamScreenState(
                    initialTapToUnMuteClicked = list[0] as Boolean,
                    initialFullScreen = list[1] as Boolean,
                    initialTopBarVisible = list[2] as Boolean,
                    initialInputText = list[3] as String,
                    initialInputTextFocused = list[4] as Boolean,
                    initialPictureInPicture = list[5] as Boolean,
                    initialShowSubtitles = list[6] as Boolean,
                    initialPortrait = list[7] as Boolean,
                    initialShowSubtitlesButton = list[8] as Boolean,
                    initialForceShowCountdown = list[9] as Boolean,
                    initialThirdPartyOpened = list[10] as Boolean,
                    initialShowPollAnswerButton = list[11] as Boolean,
                    initialShowHighlighted = list[12] as Boolean,
                    initialShowPoll = list[13] as Boolean,
                    initialShowSubtitlesSheet = list[14] as Boolean,
                    initialSelectedAnswers = list[15] as ArrayList<String>,
                    initialSubmitLoading = list[16] as Boolean,
                    initialShowWordCloudAnswerBar = list[17] as Boolean,
                    initialHighlightedQuestionExpanded = list[18] as Boolean,
                    initialForcePollTabIfPollAvailable = list[19] as Boolean,
                    initialShouldShowBottomInteractionBar = list[20] as Boolean,
                    initialQnASorting = list[21] as QnASorting
                )
            }
        )
    }
}
