/*
 * Adds the state that live-stream screen jobs need to LiveStreamViewModel from outside the class.
 * Reads go through the view model's liveStream, writes through the repository's state flow, and
 * per-view-model extras live in a weak map. LiveStreamEventReporter wraps the node calls those
 * jobs make. refreshStream reloads the stream document, and submitPoll decides whether a poll may
 * be shown and queues an alert for a new one.
 */
package o

import app.AlertEffect
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Poll
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/*
 * The live stream screen's jobs written against another version of its view model
 * (MarkFinishedStreamEnded, NotifyWaitingForStream, RefreshQuestionsAfterDelay,
 * SendStreamEventsLoop) run on the built app.LiveStreamViewModel: the stream's state is the one its
 * repository holds (the live stream repository the locator gives the screen).
 */
typealias LiveStreamViewModel = app.LiveStreamViewModel

/** The stream events this screen reports next: those to include and those to leave out. */
data class RequestState(
    val done: Boolean = false,
    val excludedIds: List<String> = emptyList(),
    val includedIds: List<String> = emptyList(),
)

/** The poll executions whose results, or word cloud, the screen shows while they run. */
class PollActions {
    val shownResults = MutableStateFlow<Set<String>>(emptySet())
    val shownWordClouds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * listOfNotNull drops a null id, so null adds nothing, and adding an id already in the set
     * leaves it as it was.
     */
    fun showResults(executionId: String?) = shownResults.update { it + listOfNotNull(executionId) }

    fun showWordCloud(executionId: String?) = shownWordClouds.update { it + listOfNotNull(executionId) }
}

/** The node calls of the screen's jobs: the stream's initial state and its stream events. */
class LiveStreamEventReporter(private val apiClient: EventApiClient) {
    /**
     * Reuses the repository's node calls, so both build the same URLs.
     */
    private val calls = LiveStreamRepository.NodeCalls(apiClient)

    suspend fun fetchInitialState(event: PrireRoEvent, liveStreamId: String): NetworkResult<InitialState> =
        calls.fetchInitialState(event, liveStreamId)

    /** Posts the stream events to report (`live-stream/<id>/events`). */
    suspend fun sendStreamEvent(
        event: PrireRoEvent,
        streamId: String,
        excludedEvents: List<String>,
        includedEvents: List<String>,
    ): NetworkResult<Map<String, Any?>> = apiClient.request(
        event.eventApiUrl() + "live-stream/" + streamId + "/events",
        mapOf("excluded" to excludedEvents, "included" to includedEvents)
    )
}

/** What the jobs keep per screen. */
private class LiveStreamJobs {
    var requestState = RequestState()
    val pollActions = PollActions()
}

/**
 * Weak keys let a discarded view model's extras be collected; the synchronized wrapper locks each
 * map call, as WeakHashMap itself doesn't.
 */
private val jobs: MutableMap<app.LiveStreamViewModel, LiveStreamJobs> = Collections.synchronizedMap(WeakHashMap())

/**
 * Creates a view model's extras on first access and returns the same object after that.
 */
private val LiveStreamViewModel.jobState: LiveStreamJobs get() = jobs.getOrPut(this) { LiveStreamJobs() }

/** The stream's state as the screen's repository holds it, to be changed. */
internal val LiveStreamViewModel._liveStreamState: MutableStateFlow<LiveStreamRepositoryObject>
    get() = LiveStreamRepository.getStateFlow(CrashReportsFeature.liveStreamRepository())

/**
 * Reads use the view model's own liveStream, while writes go through _liveStreamState to the
 * repository's flow.
 */
internal val LiveStreamViewModel.liveStreamState: StateFlow<LiveStreamRepositoryObject> get() = liveStream

/** The stream's id, as its analytics name it. */
internal val LiveStreamViewModel.analyticsId: String get() = liveStream.value.liveStreamId ?: ""

/** The client of the active event. */
internal val LiveStreamViewModel.streamEvents: EventApiClient get() = CrashReportsFeature.getEventApiClient()

/**
 * Builds a new reporter, with new node calls, on every read; a caller making several calls can
 * keep one.
 */
internal val LiveStreamViewModel.attributeReporter: LiveStreamEventReporter
    get() = LiveStreamEventReporter(streamEvents)

internal val LiveStreamViewModel.pollActions: PollActions get() = jobState.pollActions

internal var LiveStreamViewModel.requestState: RequestState
    get() = jobState.requestState
    set(value) {
        jobState.requestState = value
    }

/** Loads the stream again (a pending stream may have started). */
internal suspend fun LiveStreamViewModel.refreshStream() {
    // ifEmpty with return leaves the function early when no stream id is known, so an empty id
    // never reaches the node.
    val id = analyticsId.ifEmpty { return }
    // Unlike setLiveStreamId, this reads the client's event without checking hasEvent first.
    val result = LiveStreamRepository.NodeCalls(streamEvents).fetchLiveStream(streamEvents.event, id)
    if (result is NetworkResult.Success) {
        // Only the stream document is replaced, while questions, poll and viewers stay; failures
        // are ignored.
        _liveStreamState.update { it.copy(stream = result.data) }
    }
}

/**
 * Whether [poll] may become the screen's poll: not when the stream has polls off. A new execution
 * alerts the screen, as the stream's poll signal does.
 */
internal fun LiveStreamViewModel.submitPoll(poll: Poll): Boolean {
    // Only an explicit false blocks the poll; a stream not loaded yet (null) or one with polls on
    // lets it through.
    if (liveStream.value.stream?.poll == false) return false
    val id = poll.pollExecution?.id
    // Alerts only for a new execution id. For example, e2 while e1 runs alerts, but e1 again, or a
    // poll without an execution, adds no effect.
    if (id != null && id != liveStream.value.poll?.pollExecution?.id) {
        pendingStates.update { it + AlertEffect }
    }
    // True means accepted; nothing here stores the poll.
    return true
}
