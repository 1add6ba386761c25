/*
 * Holds the live stream screen's state model and the stateless builders that turn one repository
 * snapshot into its parts. A LiveStreamRepositoryObject goes in; the Q&A, content, poll and
 * appearance builders each pull only what they need, and they return null for parts the stream
 * lacks, ready to be placed in a Streamless or Stream state. Values the UI observes live in
 * MutableValue, which is backed by compose snapshot state, while one-shot reactions travel as
 * UiEffect objects. The LiveStreamStates object also hands out the shared player and a view
 * model's coroutine scope.
 */
package app

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.CoroutineScope
import o.NonClickableRowBinder
import o.PollUiState
import o.EventApiClient
import player.LiveStreamPlayer
import player.VideoPlayerController

// The live stream screen's state (LiveStreamViewModel): what its UI shows of the stream, the
// one-shot effects it reacts to, and the builders of its parts.

/** The Q&A part of the screen. */
typealias LiveStreamQnaState = NonClickableRowBinder.QnaUiState

/** A value the screen's UI observes (compose state), read with get and written with set. */
class MutableValue<T>(initial: T, policy: SnapshotMutationPolicy<T>) {
    /**
     * Compose snapshot state holds the value, so composables that read get are recomposed when set
     * changes it; the policy decides whether a new value counts as a change.
     */
    private val state = mutableStateOf(initial, policy)

    fun get(): T = state.value

    fun set(value: T) {
        state.value = value
    }
}

/** Something the screen does once: shows a notice, closes the poll, leaves full screen... */
sealed class UiEffect

/** One of this user's questions was moderated. */
object NoticeEffect : UiEffect()

/** A new poll opened. */
object AlertEffect : UiEffect()

/** No poll runs (any more). */
object PollClosedEffect : UiEffect()

/** No question is highlighted (any more). */
object NoHighlightedQuestionEffect : UiEffect()

/** The stream was released for good: the player lets it go. */
object HardReleaseEffect : UiEffect()

/** The poll answers are being sent. */
object SubmittingAnswersEffect : UiEffect()

/** The poll answers were sent (or failed). */
object AnswersSubmittedEffect : UiEffect()

/** Back pressed in full screen: the player leaves full screen. */
object ExitFullscreenEffect : UiEffect()

/** What the screen shows beside the stream: the items of the event it relates to and its viewers. */
data class LiveStreamContentState(
    val itemIds: List<String>,
    val interaction: Interaction?
)

/** The screen's colours: dark or light, the polls' colours and the word cloud's. */
data class LiveStreamAppearance(
    val isDark: Boolean,
    val pollColors: Map<String, String>,
    val wordCloudColors: List<String>
)

/** What the live stream screen shows. */
sealed class LiveStreamUiState {
    /** No stream loaded (yet). */
    object Empty : LiveStreamUiState()

    /** A session without video: only its Q&A, content and poll. */
    data class Streamless(
        val id: String,
        val navDoc: WebViewNavDoc?,
        val qna: LiveStreamQnaState?,
        val content: LiveStreamContentState,
        val poll: PollUiState?,
        val appearance: LiveStreamAppearance,
        val isEnabled: Boolean,
        val hasLoadedInitialState: Boolean
    ) : LiveStreamUiState()

    /** A stream with its player. */
    data class Stream(
        val id: String,
        val url: String,
        val isSupportedUrl: Boolean,
        val clappingEnabled: Boolean,
        val navDoc: WebViewNavDoc?,
        val state: LiveStream.State,
        val isReleased: Boolean,
        val startTime: Long,
        val qna: LiveStreamQnaState?,
        val content: LiveStreamContentState,
        val poll: PollUiState?,
        val appearance: LiveStreamAppearance,
        val cookies: Map<String, String>?,
        val isEnabled: Boolean,
        val hasLoadedInitialState: Boolean,
        val opensExternally: Boolean,
        val canPlay: Boolean,
        val isFullscreen: Boolean = false
    ) : LiveStreamUiState()
}

/** Whether the poll shows its results (released, or live while voting). */
val PollUiState.showsResults: Boolean get() = resultsReleased || shouldShowResultsLive

/** The poll execution the state shows. */
val PollUiState.executionId: String? get() = id

/** Whether the client keeps the event's items in view (what the screen's content reads). */
fun EventApiClient.isEnabled(): Boolean = o.ResourceHolder.instance.isEnabled()

/**
 * Entry points the screen code calls instead of using compose, lifecycle and the player directly;
 * every builder reads only its arguments and keeps nothing between calls.
 */
object LiveStreamStates {
    // A null policy falls back to structural equality, so setting a value equal (by equals) to the
    // current one does not count as a change and triggers no recomposition.
    fun <T> mutableValueOf(value: T, policy: SnapshotMutationPolicy<T>?): MutableValue<T> =
        MutableValue(value, policy ?: structuralEqualityPolicy())

    /** The player the live stream screens share. */
    fun player(): VideoPlayerController = LiveStreamPlayer.controller

    // viewModelScope is cancelled when the view model is cleared, so work launched in it does not
    // outlive the view model.
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** The Q&A of the stream; null when the stream has none. [imageBaseUrl] is where the event's images are. */
    fun buildQnaState(
        state: LiveStreamRepositoryObject,
        emptyText: String,
        imageBaseUrl: String,
        itemIds: List<String>
    ): LiveStreamQnaState? {
        // A snapshot without a stream and a stream with its qna flag off both end in null, so
        // callers never get a Q&A state for a stream that has none.
        val stream = state.stream ?: return null
        if (!stream.qna) return null
        // Missing question lists become empty lists, so a stream with Q&A on but no questions yet
        // still gets a state, carrying emptyText and imageBaseUrl.
        return LiveStreamQnaState(
            stream.qnaUpvotingEnabled,
            stream.anonymousEnabled,
            state.highlightedQuestion,
            state.questions.orEmpty(),
            state.questionsSortedByUpvotes.orEmpty(),
            state.upvotedQuestionsIds.orEmpty(),
            emptyText,
            imageBaseUrl
        )
    }

    // Pairs the given item ids with the snapshot's interaction, which may be null.
    fun buildContentState(state: LiveStreamRepositoryObject, itemIds: List<String>): LiveStreamContentState =
        LiveStreamContentState(itemIds, state.interaction)

    /**
     * The poll that runs now; null without one or when the stream has polls off. [answeredPollIds]
     * are the executions this user can't answer any more.
     */
    fun buildPollState(state: LiveStreamRepositoryObject, answeredPollIds: List<String>): PollUiState? {
        // Only an explicit false turns polls off: a snapshot with no stream (null) lets the poll
        // through, unlike the Q&A builder, which returns null in that case.
        if (state.stream?.poll == false) return null
        // With no poll, or a poll with no execution, there is nothing to show.
        val execution = state.poll?.pollExecution ?: return null
        // An execution without an id also yields null, because the id keys the state and the
        // answered check.
        val id = execution.id ?: return null
        // Answers, selections and results start empty or null; only the execution's result flags,
        // its type, the answer limit and the answered check come from the inputs. For example, id
        // "p1" with answeredPollIds ["p1"] gives a state whose answered flag is true, and any type
        // other than multiple choice gets a limit of 1.
        return PollUiState(
            id,
            emptyList(),
            emptyList(),
            null,
            null,
            emptyList(),
            execution.showResults,
            // The execution names no answer limit: multiple choice takes any number, the others one.
            if (execution.type == Type.MULTIPLE_CHOICE) Int.MAX_VALUE else 1,
            execution.type,
            null,
            null,
            id in answeredPollIds,
            execution.showResultsLive
        )
    }

    // Missing poll colours become an empty map; the word cloud colours are passed on from the
    // snapshot as they are.
    fun buildAppearance(state: LiveStreamRepositoryObject, isDark: Boolean): LiveStreamAppearance =
        LiveStreamAppearance(isDark, state.stream?.pollsColours.orEmpty(), state.wordCloudColors)
}
