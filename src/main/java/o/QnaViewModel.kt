/*
 * Posts questions through the screen's LiveStreamViewModel when built from one, and directly on
 * the repository otherwise, reporting results by appending to the screen's message list. It also
 * holds the sort order and the notices of the questions list, and it exposes the repository's
 * state. The secondary constructor wires in the screen's message and effect holders and stores the
 * screen's view model, which then takes over sending.
 */
package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.LiveStreamStates
import app.LiveStreamViewModel
import app.MutableValue
import app.UiEffect
import app.UiMessage
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.state.QnASorting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The Q&A of the live stream screen (its questions tab): this user's questions, posted on the
 * stream at most twice a minute ([ThrottledSend]), the notices the questions list shows, the order
 * of the questions, and the stream state the list is built from ([repository], the stream the
 * screen shows). Made for a screen's [LiveStreamViewModel], it shows its messages and effects there.
 */
class QnaViewModel(
    private val repository: LiveStreamRepository = CrashReportsFeature.liveStreamRepository(),
    /** The messages the screen shows (LiveStreamViewModel.messages). */
    private val screenMessages: MutableValue<List<UiMessage>> = LiveStreamStates.mutableValueOf(emptyList(), null),
    /** The screen's pending one-shot effects (LiveStreamViewModel.pendingStates). */
    val messages: MutableStateFlow<List<UiEffect>> = MutableStateFlow(emptyList()),
    val appScriptExecutor: AppScriptsExecutor = CrashReportsFeature.getAppScriptsExecutor(),
    val stringProvider: common.TextProvider = common.Localization.getTextProvider(),
    /** With the bypass on, questions go out unthrottled and uncounted. */
    val bypassThrottle: Boolean = false,
) {
    /** The Q&A of [liveStream]'s screen (whose stream the locator's repository serves). */
    constructor(liveStream: LiveStreamViewModel) :
        this(CrashReportsFeature.liveStreamRepository(), liveStream.messages, liveStream.pendingStates) {
        // A secondary constructor body runs after the primary constructor and the property
        // initializers. The null initializer of liveStream therefore cannot overwrite this value,
        // and liveStream is non-null only for instances built this way.
        this.liveStream = liveStream
    }

    /** The screen's view model, which posts the questions when this was made for one. */
    private var liveStream: LiveStreamViewModel? = null

    /** The stream as its repository holds it. */
    val liveStreamState: StateFlow<LiveStreamRepositoryObject> get() = repository.observeState()

    /** Shows a message on the screen ([SendLogLambda]). */
    val logger = MessageLog()

    /** Questions sent since [lastSendTime] started the current minute. */
    var sendCount = 0

    /** When the last counted question was sent (ms). */
    var lastSendTime = 0L

    /** The notices shown in the questions list (the limit notice). */
    val qnaMessages = MutableStateFlow<List<QnaItem>>(emptyList())

    /** The order of the questions list; oldest first until the user picks another. */
    val questionSortingFlow: MutableState<QnASorting> = mutableStateOf(QnASorting.TimeAscending)

    /** Sends a question with the screen's confirmation. */
    suspend fun send(message: String, anonymous: Boolean) = sendMessage(message, anonymous, true)

    /**
     * Posts the question on the stream: through the screen's LiveStreamViewModel.postQuestion when
     * made for one, else the same way here: a posted question is confirmed when [showConfirmation],
     * a failed one says so.
     */
    suspend fun sendMessage(message: String, anonymous: Boolean, showConfirmation: Boolean) {
        // The early return means the repository path below runs only when there is no screen view
        // model, so a question goes out one way, not both.
        liveStream?.let { return it.postQuestion(message, anonymous, showConfirmation) }
        // For example, send("Hi", false) passes showConfirmation true, so a Success appends the
        // qna.input.posted text. An Error appends qna.input.error whatever the flag, and Loading
        // adds nothing.
        when (repository.postQuestion(message, anonymous)) {
            is NetworkResult.Success -> if (showConfirmation) logger.send(stringProvider.getString("qna.input.posted"))
            is NetworkResult.Error -> logger.send(stringProvider.getString("qna.input.error"))
            NetworkResult.Loading -> Unit
        }
    }

    fun onSortingSelected(sorting: QnASorting) {
        // Writing the Compose state recomposes readers of questionSortingFlow. Setting an equal
        // value triggers nothing under the default equality policy.
        questionSortingFlow.value = sorting
    }

    /** Adds a message to those the screen shows. */
    inner class MessageLog {
        /**
         * Inner, so each log writes to the screenMessages of the view model that created it.
         */
        suspend fun send(message: String) {
            // Builds a new list from the current one plus the message, so earlier messages stay
            // and the stored list is replaced, not mutated.
            screenMessages.set(screenMessages.get() + UiMessage(message))
        }
    }
}

/** An entry of the questions list besides the questions. */
sealed class QnaItem {
    /** A notice line, e.g. how long until the next question may be sent. */
    data class Notice(val text: String) : QnaItem()
}

/** The marker OpenDocumentSender queues before opening a document over a running stream. */
typealias CpuVitalItem = app.OpenDocumentEffect
