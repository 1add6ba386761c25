/*
 * Keeps one live stream's screen state in a single StateFlow and drives it from two sides: node
 * requests through NodeCalls, and pushes from a presenter that calls back into StreamView.
 * setLiveStreamId is the entry point. It clears the previous stream, records event and id in
 * state, launches the load and session check on streamScope, and starts the presenter. Every later
 * request reads event and id from that state, so calls made before it return an Error or null.
 * clear cancels streamJob and swaps in a fresh one, so an old stream's work stops while the
 * repository stays usable.
 */
package o

import app.LiveStreamPresenter
import app.LiveStreamSource
import app.LiveStreamView
import app.stopWatchingLiveStream
import common.ErrorLogger
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * The class its callers name o.LiveStreamRepository (LiveStreamViewModel, the session and question
 * jobs). The first commit's o/LiveStreamRepository.kt declares an interface of another version under
 * the same name, which nothing calls; it stays out of the build as that other version.
 */

/**
 * One live stream as its screen sees it (LiveStreamViewModel): the stream, its Q&A questions, the
 * current poll and the viewers, loaded from the event's node under
 * `/api/v1/eid/{eid}/live-stream/{id}` and kept current by the stream's channels on the
 * websocket, which the first commit's LiveStreamPresenter follows for it (its [StreamView]).
 * Posts this user's questions and poll answers. This user's viewing session on the stream is
 * opened when the stream is set and checked again on each reconnect; leaving the stream tells the
 * node this user stopped watching it.
 */
class LiveStreamRepository(
    private val apiClient: EventApiClient = CrashReportsFeature.getEventApiClient(),
    private val scope: CoroutineScope = CrashReportsFeature.scope,
) {
    /** The event the stream belongs to and the stream's id. */
    class State(val event: PrireRoEvent?, val liveStreamId: String?)

    /** This user's viewing session on the stream; no id until the node opened it. */
    data class SessionInfo(val sessionId: String?)

    /** The node calls of a live stream. */
    class NodeCalls(private val apiClient: EventApiClient) {
        /**
         * Each fetch takes the raw map reply and converts it with read; the stream document sits
         * at the base URL itself.
         */
        suspend fun fetchLiveStream(event: PrireRoEvent, liveStreamId: String): NetworkResult<LiveStream> =
            read(apiClient.request(baseUrl(event, liveStreamId)), LiveStream::class.java)

        /**
         * Questions, viewers and the current poll come in one reply; loadQuestions reads them all
         * from it.
         */
        suspend fun fetchInitialState(event: PrireRoEvent, liveStreamId: String): NetworkResult<InitialState> =
            read(apiClient.request(baseUrl(event, liveStreamId) + "/initial-state"), InitialState::class.java)

        /** The stream's viewers, as this user's viewing session sees them (a POST, as LiveStreamService.Api's postInteraction). */
        suspend fun fetchInteraction(event: PrireRoEvent, sessionId: String): NetworkResult<Interaction> =
            read(apiClient.request(event.eventApiUrl() + "live-stream-sessions/" + sessionId + "/interaction", emptyMap()), Interaction::class.java)

        /**
         * Sends an empty body; openSession reads the new id from the reply's sessionId field.
         */
        suspend fun openSession(event: PrireRoEvent, liveStreamId: String): NetworkResult<Map<String, Any?>> =
            apiClient.request(baseUrl(event, liveStreamId) + "/sessions", emptyMap())

        /**
         * Sends no body; checkSession treats any Error reply as a session the node no longer has.
         */
        suspend fun checkSession(event: PrireRoEvent, liveStreamId: String, sessionId: String): NetworkResult<Map<String, Any?>> =
            apiClient.request(baseUrl(event, liveStreamId) + "/sessions/" + sessionId)

        /**
         * text may be null and is sent as given; the anonymous flag goes in the same map.
         */
        suspend fun postQuestion(event: PrireRoEvent, liveStreamId: String, text: String?, anonymous: Boolean) =
            apiClient.request(baseUrl(event, liveStreamId) + "/questions", mapOf("question" to text, "anonymous" to anonymous))

        /**
         * executionId is taken from the current poll's execution when submitAnswers runs, so the
         * answers go to that execution.
         */
        suspend fun postAnswers(event: PrireRoEvent, liveStreamId: String, executionId: String, answers: List<String>) =
            apiClient.request(baseUrl(event, liveStreamId) + "/polls/" + executionId + "/answers", mapOf("answers" to answers))

        /**
         * eventApiUrl already ends in a slash. For example, node URL "n/", eid e and stream s1
         * give "n/api/v1/eid/e/live-stream/s1" with no doubled separator.
         */
        private fun baseUrl(event: PrireRoEvent, liveStreamId: String) = event.eventApiUrl() + "live-stream/" + liveStreamId

        /**
         * Narrows a raw map reply to a typed one: only a Success's data is converted, while Error
         * and Loading pass through unchanged.
         */
        private fun <T> read(result: NetworkResult<Map<String, Any?>>, type: Class<T>): NetworkResult<T> =
            when (result) {
                is NetworkResult.Success -> try {
                    // convertValue maps the map's keys onto the target type's properties without
                    // writing JSON text first.
                    NetworkResult.Success(ObjectMapperFactory.getObjectMapper().convertValue(result.data, type))
                } catch (e: IllegalArgumentException) {
                    // Jackson reports a map that doesn't fit the type as IllegalArgumentException;
                    // it becomes an Error, so the callers never see it thrown.
                    NetworkResult.Error(e)
                }
                is NetworkResult.Error -> result
                NetworkResult.Loading -> NetworkResult.Loading
            }
    }

    /**
     * Starts as an empty object; setLiveStreamId resets it to one that holds only the new id.
     */
    private val stateFlow = MutableStateFlow(LiveStreamRepositoryObject())
    /**
     * With extra buffer 16, tryEmit succeeds without waiting until 16 values are pending for a
     * slow collector; with no subscriber, emitted values are dropped.
     */
    private val events = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)
    private val alerts = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)
    private val repository = NodeCalls(apiClient)
    /**
     * Replaced whole by setLiveStreamId; readers take event and id from it at the moment they run.
     */
    private var state = State(null, null)
    /**
     * A null id means no open session; clear resets it, and openSession fills it from the node's
     * reply.
     */
    private var sessionInfo = SessionInfo(null)
    // Follows the stream now served (its channels and the player's metadata) for [view].
    private var presenter: LiveStreamSource? = null
    /**
     * One view for the repository's lifetime; each new presenter is started with it.
     */
    private val view = StreamView()
    // The work of the stream now served; clear() cancels it.
    private var streamJob = SupervisorJob()
    /**
     * Built anew on each read, so it always pairs the outer scope with the current streamJob; work
     * launched after clear runs under the fresh job.
     */
    private val streamScope: CoroutineScope get() = CoroutineScope(scope.coroutineContext + streamJob)

    fun observeState(): StateFlow<LiveStreamRepositoryObject> = stateFlow.asStateFlow()

    /** Emits true when one of this user's questions gets highlighted, so the screen can say so. */
    fun noticeEvents(): Flow<Boolean> = events

    /** Emits true when a new poll opens on the stream. */
    fun alertEvents(): Flow<Boolean> = alerts

    /** Starts serving the stream [id]: loads it, opens this user's viewing session and follows its signals. */
    fun setLiveStreamId(id: String) {
        // Must come first: stopWatching reads state, so clearing after the assignment would report
        // the new id as left instead of the old one.
        clear()
        val event = if (apiClient.hasEvent()) apiClient.event else null
        state = State(event, id)
        stateFlow.value = LiveStreamRepositoryObject(liveStreamId = id)
        // An empty id or a missing event stops here, so no load, session check or presenter
        // starts; the state still holds the id.
        if (event == null || id.isEmpty()) return
        streamScope.launch { load(event, id) }
        // Runs in its own coroutine, so a slow load doesn't hold up the session check; both end
        // when streamJob is cancelled.
        streamScope.launch { SessionCheckJob(this@LiveStreamRepository) }
        presenter = LiveStreamPresenter().also {
            it.start(view, id)
            it.setPollsEnabled(true)
        }
    }

    suspend fun postQuestion(text: String?, anonymous: Boolean): NetworkResult<Map<String, Any?>> {
        val event = state.event ?: return NetworkResult.Error(IllegalStateException("no event"))
        val id = state.liveStreamId ?: return NetworkResult.Error(IllegalStateException("no live stream"))
        val result = repository.postQuestion(event, id, text, anonymous)
        if (result is NetworkResult.Success) {
            // A posted question reloads the whole initial state so the list shows it. A failed
            // reload is only logged, and the post's own result is still returned.
            loadQuestions(event, id)
        }
        return result
    }

    /** Answers the poll that runs now; null when no poll runs. */
    suspend fun submitAnswers(answers: List<String>): NetworkResult<Map<String, Any?>>? {
        val event = state.event ?: return null
        val id = state.liveStreamId ?: return null
        // No event, no id and no running poll execution all give null, not an Error.
        val executionId = stateFlow.value.poll?.pollExecution?.id ?: return null
        return repository.postAnswers(event, id, executionId, answers)
    }

    /** Stops following the stream: its signals and pending loads end. */
    fun clear() {
        // Only a stream that had a presenter is reported as left, so a first call or a repeated
        // clear sends nothing to the node.
        val following = presenter
        presenter = null
        if (following != null) stopWatching()
        // Cancelling ends the old stream's load, session and handOn work. A fresh job is needed
        // because coroutines launched under a cancelled Job are cancelled at once.
        streamJob.cancel()
        streamJob = SupervisorJob()
        // The next stream opens its own session, so the old id is dropped.
        sessionInfo = SessionInfo(null)
        following?.stop()
    }

    private suspend fun load(event: PrireRoEvent, id: String) {
        when (val stream = repository.fetchLiveStream(event, id)) {
            is NetworkResult.Success -> stateFlow.update {
                it.copy(
                    stream = stream.data,
                    wordlyEnabled = "wordly".equals(stream.data.liveCaptionsService, ignoreCase = true) &&
                        !stream.data.multicastSessionId.isNullOrEmpty(),
                    wordlySessionId = stream.data.multicastSessionId
                )
            }
            is NetworkResult.Error -> ErrorLogger.log(stream.exception)
            NetworkResult.Loading -> Unit
        }
        // Questions load even when the stream fetch failed, since they come from a separate
        // request.
        loadQuestions(event, id)
    }

    private suspend fun loadQuestions(event: PrireRoEvent, id: String) {
        when (val initial = repository.fetchInitialState(event, id)) {
            is NetworkResult.Success -> {
                val data = initial.data
                // The highlighted question is the first one with highlighted status. Reactions
                // carry over from the old interaction because this reply has only viewers, and a
                // reply without a poll keeps the previous poll.
                stateFlow.update {
                    it.copy(
                        questions = data.questions,
                        questionsSortedByUpvotes = data.questionsSortedByUpvotes,
                        upvotedQuestionsIds = data.upvotedQuestionsIds,
                        highlightedQuestion = data.questions?.firstOrNull { q -> q.status == Question.Status.highlighted },
                        interaction = Interaction(data.viewers, it.interaction?.reactions),
                        poll = data.poll ?: it.poll,
                        hasLoadedInitialState = true
                    )
                }
            }
            is NetworkResult.Error -> ErrorLogger.log(initial.exception)
            NetworkResult.Loading -> Unit
        }
    }

    /** Tells the node that this user stopped watching the stream followed until now. */
    private fun stopWatching() {
        val id = state.liveStreamId
        // With no event or no id there is nothing to report.
        if (state.event == null || id.isNullOrEmpty()) return
        // Launched on the outer scope, not streamScope, so the cancel that follows in clear
        // doesn't abort the report.
        scope.launch {
            try {
                apiClient.stopWatchingLiveStream(id)
            } catch (e: Exception) {
                // A failed report is only logged; leaving the stream doesn't wait on it.
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * What the stream's presenter hands on, kept in the stream's state: its document (an update
     * loads it again), its questions and highlighted question, its viewers and its polls. A
     * reconnect loads the stream again and checks this user's viewing session.
     */
    private inner class StreamView : LiveStreamView {
        override val alwaysUpdatePollResults: Boolean get() = true

        /**
         * Null until a load has stored the stream document.
         */
        override val state: LiveStream.State? get() = stateFlow.value.stream?.state

        override fun setLiveState(isLive: Boolean) {
            // Only changes a loaded stream; before the load, stream stays null and the flag is
            // lost.
            stateFlow.update { it.copy(stream = it.stream?.copy(isLive = isLive)) }
        }

        /**
         * A refresh reloads stream and questions, and checks the session only when the interval is
         * positive. For example, 0 only reloads.
         */
        override fun setRefreshInterval(interval: Int) = handOn { event, id ->
            load(event, id)
            if (interval > 0) SessionCheckJob(this@LiveStreamRepository)
        }

        /**
         * A poll refresh reloads the whole initial state, not just the poll.
         */
        override fun setPollRefreshInterval(interval: Int) = handOn { event, id -> loadQuestions(event, id) }

        override fun updatePoll(poll: Poll?, showResults: Boolean) {
            // Only a new execution id alerts. An update of the same execution, or the poll going
            // away (null), emits nothing.
            val previous = stateFlow.value.poll?.pollExecution?.id
            stateFlow.update { it.copy(poll = poll) }
            val current = poll?.pollExecution?.id
            if (current != null && current != previous) {
                alerts.tryEmit(true)
            }
        }

        /**
         * The flag handed on is true only when animation was asked for, a question is given and
         * its pid matches the event's; another user's highlighted question goes on with false.
         */
        override fun updateQuestion(question: Question?, animate: Boolean) = handOn { event, _ ->
            // This user's own question just highlighted: the screen tells them.
            QuestionUpdateJob(this@LiveStreamRepository, animate && question != null && question.pid == event.pid, question)
        }

        override fun updateQuestions(questions: List<Question>, questionsSortedByUpvotes: List<Question>) {
            // The highlighted question before this update; only a change of its id counts as newly
            // highlighted.
            val previous = stateFlow.value.highlightedQuestion
            val highlighted = questions.firstOrNull { it.status == Question.Status.highlighted }
            stateFlow.update { it.copy(questions = questions, questionsSortedByUpvotes = questionsSortedByUpvotes) }
            // Animates only when a highlighted question exists and its id differs from the
            // previous one, so sending the same list again doesn't notify again.
            updateQuestion(highlighted, highlighted != null && highlighted.id != previous?.id)
        }

        override fun hideExecutions(executionIds: List<*>) {
            stateFlow.update {
                val execution = it.poll?.pollExecution
                // Results are hidden only when the current poll's execution id is in the list;
                // other ids leave the state as it was.
                if (execution != null && execution.id in executionIds) {
                    it.copy(poll = it.poll?.copy(pollExecution = execution.copy(showResults = false)))
                } else {
                    it
                }
            }
        }

        override fun updateInteractions(refresh: Boolean, delay: Int, interaction: Interaction?) = handOn { _, _ ->
            InteractionUpdateJob(refresh, delay.toLong(), this@LiveStreamRepository, interaction)
        }

        /**
         * Shared launcher for presenter callbacks. It takes event and id at call time, runs the
         * work on streamScope so clear cancels it, and logs any exception instead of passing it to
         * the scope.
         */
        private fun handOn(work: suspend (PrireRoEvent, String) -> Unit) {
            // With no stream set, the callback is dropped without a trace.
            val event = this@LiveStreamRepository.state.event ?: return
            val id = this@LiveStreamRepository.state.liveStreamId ?: return
            streamScope.launch {
                try {
                    work(event, id)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    private suspend fun openSession() {
        val event = state.event ?: return
        val id = state.liveStreamId ?: return
        val result = repository.openSession(event, id)
        if (result is NetworkResult.Success) {
            // A reply without a string sessionId leaves the id null, so the next check opens a
            // session again.
            sessionInfo = SessionInfo(result.data["sessionId"] as? String)
        } else if (result is NetworkResult.Error) {
            ErrorLogger.log(result.exception)
        }
    }

    private suspend fun checkSession() {
        val event = state.event ?: return
        val id = state.liveStreamId ?: return
        // With no session yet, a check falls back to opening one.
        val sessionId = sessionInfo.sessionId ?: return openSession()
        // A session the node no longer knows is opened again.
        if (repository.checkSession(event, id, sessionId) is NetworkResult.Error) {
            // Only an Error leads to a new session; any other reply keeps the stored id.
            openSession()
        }
    }

    /**
     * Static accessors that give the job classes the repository's private members. getStateFlow
     * returns the live flow itself, so updates made through it change the screen's state.
     */
    companion object {
        // What the repository's jobs (SessionCheckJob, InteractionUpdateJob) reach of it.
        @JvmStatic
        fun getStateFlow(repository: LiveStreamRepository): MutableStateFlow<LiveStreamRepositoryObject> = repository.stateFlow

        @JvmStatic
        fun getEvents(repository: LiveStreamRepository): MutableSharedFlow<Boolean> = repository.events

        @JvmStatic
        fun getState(repository: LiveStreamRepository): State = repository.state

        @JvmStatic
        fun getRepository(repository: LiveStreamRepository): NodeCalls = repository.repository

        /**
         * Returns the SessionInfo held now; a later open or clear replaces it, so read it again
         * rather than keeping it.
         */
        @JvmStatic
        fun getSessionInfo(repository: LiveStreamRepository): SessionInfo = repository.sessionInfo

        @JvmStatic
        fun getSessionId(repository: LiveStreamRepository): String? = repository.sessionInfo.sessionId

        /**
         * loadSession always opens a new session; verifySession keeps the stored one while the
         * node still accepts it.
         */
        @JvmStatic
        suspend fun loadSession(repository: LiveStreamRepository) = repository.openSession()

        @JvmStatic
        suspend fun verifySession(repository: LiveStreamRepository) = repository.checkSession()
    }
}

/** The event's API on its node, `<nodeUrl>/api/v1/eid/<eid>/` (a "/" ending the node URL dropped). */
fun PrireRoEvent.eventApiUrl(): String = nodeUrl.trimEnd('/') + "/api/v1/eid/" + eid + "/"
