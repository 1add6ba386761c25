/*
 * Connects a live stream view to per-stream websocket channels and to player metadata, and turns
 * incoming signal maps into Poll, Question and Interaction objects with a Jackson ObjectMapper
 * before passing them to the view. start records the stream id and view, registers the presenter
 * as a player listener, and replaces the stream-update, question and interaction listeners.
 * setPollsEnabled and the two subscribe methods add poll listeners whose names and paths are built
 * from the stored stream id, so they must run after start. currentExecution and currentQuestion
 * keep the last poll execution and question seen, and later updates are compared against them to
 * decide whether to reveal results or animate. stop clears that state and the view, and removes
 * every listener.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import java.util.TreeMap
import o.AppWebSocketManager
import player.LiveStreamPlayer
import java.util.concurrent.atomic.AtomicReference

class LiveStreamPresenter
/**
 * Both dependencies are injected here; the public no-argument constructor below takes them from
 * Injection and ObjectMapperFactory.
 */
private constructor(
        private val socket: AppWebSocketManager,
        private val mapper: ObjectMapper) : LiveStreamSource, PlayerListener {

    constructor() : this(Injection.webSocketManager(), ObjectMapperFactory.create())

    // Assigned only in start; calling setPollsEnabled or a subscribe method before start reads it
    // uninitialized and throws UninitializedPropertyAccessException.
    private lateinit var streamId: String

    // Each channel field holds the listener currently registered for that topic, so the next
    // registration can remove it first and stop can remove it; it stays null until the first
    // registration.
    private var streamChannel: AppWebSocketManager.SignalListener? = null
    private var interactionsChannel: AppWebSocketManager.SignalListener? = null
    private var questionsChannel: AppWebSocketManager.SignalListener? = null

    // Poll channels, subscribed when polls are enabled
    private var pollExecutedChannel: AppWebSocketManager.SignalListener? = null
    private var pollUpdateChannel: AppWebSocketManager.SignalListener? = null
    private var pollHideChannel: AppWebSocketManager.SignalListener? = null

    // polls and word clouds
    private var pollResultsChannel: AppWebSocketManager.SignalListener? = null
    private var wordCloudChannel: AppWebSocketManager.SignalListener? = null

    private var view: LiveStreamView? = null
    private var pollsEnabled: Boolean = false
    // Updated by onMetaData and PollUpdateChannel, cleared by stop and when metadata reports no
    // active poll, and read by the results and hide-results listeners; getAndSet in onMetaData
    // yields the previous execution for comparison.
    private val currentExecution = AtomicReference<PollExecution>()
    private val currentQuestion = AtomicReference<Question>()

    // Holds the presenter itself so that add in start and remove in stop pass the same reference.
    private val playbackListener: PlayerListener = this

    // Each TypeReference subclass gives convertValue its target type; several target the same Poll
    // type but are kept as separate classes per channel.
    private class PollMetadataRef : TypeReference<Poll>()

    private class PollExecutedRef : TypeReference<Poll>()

    private class PollResultsRef : TypeReference<Poll>()

    private class PollUpdateRef : TypeReference<Poll>()

    private class WordCloudRef : TypeReference<Poll>()

    private class QuestionRef : TypeReference<Question>()

    // A TypeReference keeps the Question element type of the list, which a plain class argument
    // would lose to erasure.
    private class QuestionListRef : TypeReference<List<Question>>()

    private class SortedQuestionListRef : TypeReference<List<Question>>()

    private class InteractionRef : TypeReference<Interaction>()

    // Every block follows the same order: remove the old listener, build name and path from the
    // stream id, store the new listener, then add it, so a repeated start replaces these three
    // listeners instead of stacking them.
    override fun start(view: LiveStreamView, streamId: String) {
        this.streamId = streamId
        this.view = view
        LiveStreamPlayer.controller.listeners.add(this.playbackListener)

        /*
         * Listen for updates to the live stream document.
         */
        socket.removeListener(streamChannel)
        /**
         * With stream id "abc" this gives the name "liveStream_abc" and the path
         * "document/live_stream/abc/update".
         */
        val name = String.format("liveStream_%s", streamId)
        val path = String.format("document/live_stream/%s/update", streamId)
        val streamChannel = StreamUpdateChannel(this, name, path)
        this.streamChannel = streamChannel
        socket.addListener(streamChannel)

        /*
         * Listen for questions.
         */
        socket.removeListener(questionsChannel)
        val questionsChannelName = String.format("questions_%s", streamId)
        val questionsChannelPath = String.format("liveStream/%s/questions", streamId)
        val questionsChannel = QuestionsChannel(this, questionsChannelName, questionsChannelPath)
        this.questionsChannel = questionsChannel
        socket.addListener(questionsChannel)

        /*
         * Listen for interactions.
         */
        socket.removeListener(interactionsChannel)
        val interactionsChannelName = String.format("vm_interactions_%s", streamId)
        val interactionsChannelPath = String.format("liveStream/%s/interactions", streamId)
        val interactionsChannel = InteractionChannel(this, interactionsChannelName, interactionsChannelPath)
        this.interactionsChannel = interactionsChannel
        socket.addListener(interactionsChannel)
    }

    // Clearing both references makes the first metadata after a later start treat any poll as new,
    // because a null previous id differs from every real id, so its results listener is subscribed
    // again.
    override fun stop() {
        this.currentExecution.set(null)
        this.currentQuestion.set(null)
        this.view = null
        LiveStreamPlayer.controller.listeners.remove(this.playbackListener)

        // All eight fields are removed even if some were never set, because removeListener
        // receives whatever each field holds.
        socket.removeListener(streamChannel)
        socket.removeListener(interactionsChannel)
        socket.removeListener(questionsChannel)
        socket.removeListener(pollExecutedChannel)
        socket.removeListener(pollUpdateChannel)
        socket.removeListener(wordCloudChannel)
        socket.removeListener(pollResultsChannel)
        socket.removeListener(pollHideChannel)
    }

    // Passing false only stores the flag; poll listeners already registered stay until stop or
    // replacement. The flag also decides whether onMetaData reads the poll entry at all.
    override fun setPollsEnabled(enabled: Boolean) {
        pollsEnabled = enabled
        if (pollsEnabled) {
            // subscribe to the poll channels
            socket.removeListener(pollExecutedChannel)
            val pollExecutedChannelName = String.format("poll_%s", streamId)
            val pollExecutedChannelPath = String.format("%s/poll/executed", streamId)
            val pollExecutedChannel = PollExecutedChannel(this, pollExecutedChannelName, pollExecutedChannelPath)
            this.pollExecutedChannel = pollExecutedChannel
            socket.addListener(pollExecutedChannel)

            socket.removeListener(pollUpdateChannel)
            val pollUpdateChannelName = String.format("poll_execution_update_%s", streamId)
            val pollUpdateChannelPath = String.format("%s/poll/execution/update", streamId)
            val pollUpdateChannel = PollUpdateChannel(this, pollUpdateChannelName, pollUpdateChannelPath)
            this.pollUpdateChannel = pollUpdateChannel
            socket.addListener(pollUpdateChannel)

            socket.removeListener(pollHideChannel)
            val pollHideChannelName = String.format("poll_hide-results_%s", streamId)
            val pollHideChannelPath = String.format("%s/poll/hide-results", streamId)
            val pollHideChannel = HideResultsChannel(this, pollHideChannelName, pollHideChannelPath)
            this.pollHideChannel = pollHideChannel
            socket.addListener(pollHideChannel)
        }
    }

    // Replaces any earlier results listener, so only one poll's results path is followed at a
    // time.
    override fun subscribeToPollResults(pollId: String) {
        socket.removeListener(pollResultsChannel)
        val pollResultsChannelName = String.format("poll_%s", streamId)
        val pollResultsChannelPath = String.format("%s/poll/results/%s", streamId, pollId)
        val pollResultsChannel = object : AppWebSocketManager.SignalListener(pollResultsChannelName, pollResultsChannelPath) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                val poll: Poll = mapper.convertValue(signal, PollResultsRef())
                // && binds tighter than ||, so results are forwarded when the view sets
                // alwaysUpdatePollResults, or when the execution neither shows results nor has
                // voting closed.
                val showPoll = view?.alwaysUpdatePollResults == true ||
                        poll.pollExecution?.showResults != true && poll.pollExecution?.votingClosed != true
                if (showPoll) {
                    val execution = currentExecution.get()
                    val pollExecution: PollExecution? = poll.pollExecution
                    // Results are revealed when the incoming execution differs from the current
                    // one, or when the current one hides results and the incoming one shows them.
                    // Example: current "p1" with showResults false and incoming "p1" with true
                    // gives true; incoming "p1" with false gives false. This listener never
                    // updates currentExecution.
                    val showResults = execution?.id != pollExecution?.id ||
                            execution?.showResults != true && pollExecution?.showResults == true
                    view?.updatePoll(poll, showResults)
                }
            }
        }
        this.pollResultsChannel = pollResultsChannel
        socket.addListener(pollResultsChannel)
    }

    override fun subscribeToWordCloud(pollId: String) {
        socket.removeListener(wordCloudChannel)
        val wordCloudChannelName = String.format("word_cloud_%s", streamId)
        val wordCloudChannelPath = String.format("%s/word-cloud/results/%s", streamId, pollId)
        val wordCloudChannel = WordCloudChannel(this, wordCloudChannelName, wordCloudChannelPath)
        this.wordCloudChannel = wordCloudChannel
        socket.addListener(wordCloudChannel)
    }

    override fun onMetaData(metadata: Map<String, Any?>?) {
        Logger.log("metadata: " + metadata)

        (metadata?.get("is_live") as? Boolean)?.let {
            view?.setLiveState(it)
        }

        if (metadata != null) {
            // Metadata polls are handled only while poll channels are off; with them on, poll
            // state comes solely from the socket listeners.
            if (!pollsEnabled) {
                (metadata["poll"] as? Map<*, *>).also {
                    val poll: Poll = mapper.convertValue(mapOf("pollExecution" to it), PollMetadataRef())
                    val pollExecution = poll.pollExecution

                    // An execution counts as active while voting is open or results are shown.
                    // Example: votingClosed true and showResults false makes it inactive.
                    if (pollExecution != null && (!pollExecution.votingClosed || pollExecution.showResults)) {
                        val previousPollExecution = currentExecution.getAndSet(pollExecution)
                        when (pollExecution.type) {
                            Type.MULTIPLE_CHOICE -> {
                                // The listener is subscribed only when the execution id changes,
                                // so repeated metadata for one poll does not rebuild it; a null id
                                // throws on the !! conversion.
                                if (previousPollExecution?.id != pollExecution.id) {
                                    subscribeToPollResults(pollExecution.id!!)
                                }

                                // Example: previous "p1" hiding results, new "p1" showing them
                                // gives true; a new id "p2" always gives true.
                                val showResults = previousPollExecution?.id != pollExecution.id ||
                                        previousPollExecution?.showResults != true && pollExecution.showResults

                                view?.updatePoll(poll, showResults)
                            }
                            Type.WORD_CLOUD -> {
                                if (previousPollExecution?.id != pollExecution.id) {
                                    subscribeToWordCloud(pollExecution.id!!)
                                }

                                val showResults = previousPollExecution?.id != pollExecution.id ||
                                        previousPollExecution?.showResults != true && pollExecution.showResults
                                // A word cloud that hides results, is the same execution as
                                // before, and is on a view whose state is not PUBLISHED is not
                                // pushed again, so unchanged metadata does not redraw it.
                                val simplePoll = !pollExecution.showResults &&
                                        previousPollExecution?.id == pollExecution.id &&
                                        view?.state != LiveStream.State.PUBLISHED
                                if (!simplePoll) {
                                    view?.updatePoll(poll, showResults)
                                }
                            }
                            else -> {
                            }
                        }
                    } else {
                        // poll execution is no longer active so unset the poll instance
                        currentExecution.set(null)
                        // Only the word cloud listener is removed here; the multiple-choice
                        // results listener stays until it is replaced or stop runs.
                        view?.updatePoll(null, false)

                        // also unsubscribe from the word cloud channel
                        socket.removeListener(wordCloudChannel)
                    }
                }
            }

            // let runs even when "qna" is missing; a missing value or a failed conversion both
            // give a null question, which clears the question on the view.
            metadata["qna"].let {
                val question: Question? = try {
                    if (it != null) mapper.convertValue(it, QuestionRef()) else null
                } catch (e: Throwable) {
                    null
                }

                if (question == null) {
                    view?.updateQuestion(null, false)
                } else {
                    val previousQuestion = currentQuestion.getAndSet(question)
                    // Only a change of question id animates. currentQuestion is not reset on a
                    // null question, so if the same id comes back after a clear, it is shown
                    // without animation.
                    val animate = previousQuestion?.id != question.id
                    view?.updateQuestion(question, animate)
                }
            }
        }

    }

    // Of the PlayerListener callbacks, only onMetaData does any work; these remaining ones do
    // nothing.
    override fun onRenderedFirstFrame() {
        // NO OP
    }

    override fun onLoadingChanged(isFetching: Boolean) {
        // NO OP
    }

    override fun onMutedStateChanged(isMuted: Boolean) {
        // NO OP
    }

    override fun sendStatistics(eventAction: String, behaviourAction: String?, analyticLabel: String?, view: String?, frame: String?, action: String, frameId: Int, itemId: Int, bookmark: Long, dateTime: String) {
        // NO OP
    }

    override fun onSubtitlesTracksInfoChanged(subtitlesTracksInfo: List<SubtitlesTrackInfo>) {
        // NO OP
    }

    private class StreamUpdateChannel(private val presenter: LiveStreamPresenter, name: String, path: String) : AppWebSocketManager.SignalListener(name, path) {
        /**
         * Any update to the stream document sets the view's refresh interval to 0.
         */
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            presenter.view?.setRefreshInterval(0)
        }

        override fun onSignalReconnected() {
            super.onSignalReconnected()
            // After a reconnect the view gets a nonzero refresh interval again, since signals may
            // have been missed.
            presenter.view?.setRefreshInterval(5000)
        }
    }

    private class PollExecutedChannel(private val presenter: LiveStreamPresenter, name: String, path: String) : AppWebSocketManager.SignalListener(name, path) {
        /**
         * The subscription follows the execution type; a missing id or another type subscribes
         * nothing, yet the view still receives the poll with results shown, even when the
         * conversion gives null. currentExecution is not updated here.
         */
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            val poll: Poll? = presenter.mapper.convertValue(signal, PollExecutedRef())

            // subscribe to poll results/word cloud
            poll?.pollExecution?.let { execution ->
                execution.id?.let { id ->
                    when (poll.pollExecution?.type) {
                        Type.MULTIPLE_CHOICE -> presenter.subscribeToPollResults(id)
                        Type.WORD_CLOUD -> presenter.subscribeToWordCloud(id)
                        else -> {
                        }
                    }
                }
            }

            presenter.view?.updatePoll(poll, true)
        }

        override fun onSignalReconnected() {
            super.onSignalReconnected()
            presenter.view?.setPollRefreshInterval(5000)
        }
    }

    private class PollUpdateChannel(private val presenter: LiveStreamPresenter, name: String, path: String) : AppWebSocketManager.SignalListener(name, path) {
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            val poll: Poll? = presenter.mapper.convertValue(signal, PollUpdateRef())
            // Storing the execution, or null when the update has none, sets what the results and
            // hide-results listeners compare against.
            presenter.currentExecution.set(poll?.pollExecution)
            presenter.view?.updatePoll(poll, true)
        }
    }

    private class WordCloudChannel(private val presenter: LiveStreamPresenter, name: String, path: String) : AppWebSocketManager.SignalListener(name, path) {
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            val poll: Poll? = presenter.mapper.convertValue(signal, WordCloudRef())
            // Word cloud results are always passed with showResults false.
            presenter.view?.updatePoll(poll, false)
        }
    }

    private class QuestionsChannel(private val presenter: LiveStreamPresenter, name: String, path: String) : AppWebSocketManager.SignalListener(name, path) {
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            // Either key alone is enough: the missing list is converted from an empty list.
            // Example: only "questions" present gives the view that list and an empty sorted list.
            // With neither key the signal is ignored.
            val questions = (signal["questions"] as? List<*>)
            val questionsSortedByUpvotes = (signal["questionsSortedByUpvotes"] as? List<*>)

            if (questions != null || questionsSortedByUpvotes != null) {
                presenter.view?.updateQuestions(
                        presenter.mapper.convertValue<List<Question>>(questions ?: emptyList<Any>(), QuestionListRef()),
                        presenter.mapper.convertValue<List<Question>>(questionsSortedByUpvotes
                                ?: emptyList<Any>(),
                                SortedQuestionListRef()))
            }
        }
    }

    private class HideResultsChannel(private val presenter: LiveStreamPresenter, name: String, path: String) : AppWebSocketManager.SignalListener(name, path) {
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            // Hidden ids are forwarded only while an execution is current. The list passes through
            // with unchecked element types, and any exception, including one thrown by the view,
            // is swallowed.
            try {
                if (presenter.currentExecution.get() != null) {
                    (signal["hiddenExecutionsIds"] as? List<*>)?.let {
                        presenter.view?.hideExecutions(it)
                    }
                }
            } catch (e: Throwable) {
                // failures while handling the signal are ignored
            }

        }
    }

    private class InteractionChannel(private val presenter: LiveStreamPresenter, name: String, path: String) : AppWebSocketManager.SignalListener(name, path) {
        override fun onSignalReceived(signal: Map<String, Any>) {
            // The interaction is converted only when a view is attached.
            super.onSignalReceived(signal)
            presenter.view?.let {
                it.updateInteractions(interaction = presenter.mapper.convertValue(signal, InteractionRef()))
            }
        }

        override fun onSignalReconnected() {
            super.onSignalReconnected()
            presenter.view?.let {
                // After a reconnect the view is told to refresh interactions, passing true and
                // 5000.
                it.updateInteractions(true, 5000)
            }
        }
    }

    // A plain data holder: @JvmField exposes each property as a public field to Java, and the
    // no-argument constructor is private, so instances come from the full constructor.
    class Record private constructor() {
        @JvmField
        var name: String? = null

        @JvmField
        var label: String? = null

        @JvmField
        var time: Long = 0L

        @JvmField
        var duration: Long = 0L

        @JvmField
        var count: Int = 0

        @JvmField
        var start: Int = 0

        @JvmField
        var end: Int = 0

        @JvmField
        var values: IntArray? = null

        @JvmField
        var positions: TreeMap<Int, Int>? = null

        /**
         * Every field comes from an argument except duration, which always starts at 0.
         */
        constructor(name: String?, label: String?, time: Long, count: Int, start: Int, end: Int, values: IntArray?, positions: TreeMap<Int, Int>?) : this() {
            this.name = name
            this.label = label
            this.time = time
            this.duration = 0L
            this.count = count
            this.start = start
            this.end = end
            this.values = values
            this.positions = positions
        }
    }
}
