/*
 * Holds the state of a live-stream screen. At construction it takes the stream id from saved state
 * or the nav doc, passes it to the repository, and merges the repository's stream object, the
 * event's items and locally tracked answered poll IDs into one uiState that picks an empty,
 * streamless or stream layout. The collectors, postQuestion, submitAnswers and onBackPressed
 * append one-off view effects to pendingStates and user-visible texts to messages. Two player
 * listeners relabel subtitle tracks and forward playback statistics to analytics; onCleared
 * removes them and clears the repository. The combine step writes liveCaptionsLabels, which the
 * subtitle listener later reads.
 */
package app

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import shared.TemplateRenderer
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import player.VideoPlayerController
import o.AnalyticsTracker
import o.EventManager
import o.LiveSessionIntents
import o.LiveStreamRepository
import o.isEventLoaded
import o.observeItems

/**
 * Every dependency has a default from ServiceLocator or a singleton, so Factory only needs to pass
 * the SavedStateHandle. With skipSetup true, saved state is not read, the repository gets no
 * stream id, no crash key is set and the player listeners are not registered.
 */
class LiveStreamViewModel(
    savedState: SavedStateHandle,
    private val pollRepository: LiveStreamRepository = ServiceLocator.liveStreamRepository(),
    eventManager: EventManager = ServiceLocator.eventManager(),
    @JvmField val translations: Translations = ServiceLocator.translations(),
    private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    @JvmField val analytics: AnalyticsTracker = AnalyticsTracker.getInstance(),
    private val viewTracker: ViewTracker = ServiceLocator.viewTracker(),
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper(),
    skipSetup: Boolean = false
) : ViewModel() {
    @JvmField
    var questionCount = 0

    @JvmField
    var timestamp: Long = 0

    @JvmField
    var qnaModerationEnabled = false

    @JvmField
    var hasLiveCaptions = false

    @JvmField
    var liveCaptionsLabels: Map<String, String>? = null

    /**
     * Poll execution IDs treated as already answered, fed into buildPollState through the uiState
     * combine. submitAnswers adds to it when the server reports the answer limit, going through a
     * set so an ID is stored once.
     */
    private val answerIds = MutableStateFlow<List<String>>(emptyList())

    /**
     * Repository-owned stream object; both player listeners and onBackPressed read its current
     * value directly instead of going through uiState.
     */
    @JvmField
    val liveStream: StateFlow<LiveStreamRepositoryObject> = pollRepository.observeState()

    /**
     * Queue of one-off effects for the view; this class only ever appends to it, always by copying
     * the list inside update so collectors see a new list instance.
     */
    @JvmField
    val pendingStates = MutableStateFlow<List<UiEffect>>(emptyList())

    @JvmField
    val pendingStatesFlow: StateFlow<List<UiEffect>> = pendingStates.asStateFlow()

    /**
     * User-visible messages; each writer reads the current list and sets a copy with one entry
     * added or removed.
     */
    @JvmField
    val messages: MutableValue<List<UiMessage>> = LiveStreamStates.mutableValueOf(emptyList(), null)

    @JvmField
    val subtitleTracks: MutableValue<List<TextTrack>?> = LiveStreamStates.mutableValueOf(null, null)
    private val subtitlesListener: PlayerListener
    private val statisticsListener: PlayerListener
    private var navDoc: WebViewNavDoc? = null
    private lateinit var liveStreamId: String
    private val sessionId: String
    private val emptyQnaText: String

    /**
     * Starts as Empty and is recomputed eagerly whenever the items, the repository object or
     * answerIds emit.
     */
    @JvmField
    val uiState: StateFlow<LiveStreamUiState>
    /**
     * Last value sent per analytics key, used by sendAttribute to skip repeats.
     */
    private val sentAttributes: MutableMap<String, String>

    init {
        // Items observed for the event's appEIDPID; these feed the qna and content states built in
        // the combine below.
        val itemsFlow = eventManager.observeItems(eventManager.event.appEIDPID)
        subtitlesListener = object : PlayerListener {
            override fun onSubtitlesTracksInfoChanged(textTracks: List<TextTrack>) {
                // liveCaptionsLabels is written by the uiState combine, so labels only exist once
                // the repository has emitted a stream.
                val captionLabels = liveCaptionsLabels ?: emptyMap()
                // While the stream is LIVE, tracks are relabelled only if live captions are
                // enabled; in every other state they always are. When showLabels is false,
                // subtitleTracks keeps whatever it held before.
                val showLabels = if (LiveStream.State.LIVE == liveStream.value.stream?.state) {
                    LiveStream.State.LIVE == liveStream.value.stream?.state &&
                        liveStream.value.stream?.liveCaptionsEnabled == true
                } else {
                    true
                }
                val labels = if (showLabels) captionLabels else null
                if (labels != null) {
                    // Caption tracks get their configured label, unnamed tracks the name of their language
                    val tracks = textTracks.map { track ->
                        val label = track.label
                        // Example: with labels {"caption_en": "English (auto)"}, a track labelled
                        // "caption_en" becomes "English (auto)", while "caption_fr" has no entry
                        // and keeps its raw label.
                        val displayName = if (label != null && label.contains("caption_")) {
                            labels.getOrDefault(label, label)
                        } else if (label.isNullOrEmpty()) {
                            val language = track.language
                            if (!language.isNullOrEmpty()) {
                                // The language name comes from the device's default locale, so a
                                // track with language "de" reads "German" on an English device.
                                Locale(language).displayLanguage
                            } else {
                                label
                            }
                        } else {
                            label
                        }
                        track.copy(label = displayName)
                    }
                    // Tracks whose label still contains "caption_" had no configured label and are
                    // hidden; if nothing remains, null is published instead of an empty list.
                    val visibleTracks = tracks.filter { !(it.label ?: "").contains("caption_") }
                    subtitleTracks.set(if (visibleTracks.isNotEmpty()) visibleTracks else null)
                }
            }

            // The remaining callbacks are no-ops; this listener only reacts to subtitle track
            // changes.
            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onMetaData(metaData: Map<String, Any?>?) {}

            override fun onMutedStateChanged(isMuted: Boolean) {}

            override fun onRenderedFirstFrame() {}

            override fun sendStatistics(
                sessionId: String,
                playlistId: String?,
                uri: String?,
                type: String?,
                codec: String?,
                resolution: String,
                bitrate: Int,
                bufferCount: Int,
                currentPosition: Long,
                playlistUri: String
            ) {}
        }
        // Turns each statistics callback from the player into a LiveStreamEvent tagged with the
        // current stream's analytic parameters.
        statisticsListener = object : PlayerListener {
            override fun sendStatistics(
                sessionId: String,
                playlistId: String?,
                uri: String?,
                type: String?,
                codec: String?,
                resolution: String,
                bitrate: Int,
                bufferCount: Int,
                currentPosition: Long,
                playlistUri: String
            ) {
                // Without a stream object there is nothing to tag the event with, so the sample is
                // dropped.
                val stream = liveStream.value.stream ?: return
                // document_type may stay null, while a missing or non-string document_id becomes
                // an empty string.
                val documentType = stream.analyticParams?.get("document_type") as? String
                val documentId = stream.analyticParams?.get("document_id") as? String ?: ""
                val connectionType = NetworkStatus.connectionType()
                val source = LiveStreamEvent.PlayerEvent.Source(uri, type)
                val playerEvent = LiveStreamEvent.PlayerEvent(source, bufferCount, currentPosition)
                val networkInfo = LiveStreamEvent.NetworkInfo(connectionType)
                val event = LiveStreamEvent(
                    documentId, documentType, playerEvent, networkInfo, playlistId, sessionId,
                    bitrate, codec, resolution, listOf(playlistUri)
                )
                // Only events that pass AnalyticsTracker.validate are tracked; others are silently
                // discarded.
                if (AnalyticsTracker.validate(event)) {
                    analytics.track(event)
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onMetaData(metaData: Map<String, Any?>?) {}

            override fun onMutedStateChanged(isMuted: Boolean) {}

            override fun onRenderedFirstFrame() {}

            override fun onSubtitlesTracksInfoChanged(textTracks: List<TextTrack>) {}
        }
        if (!skipSetup) {
            // The stream id is taken from the explicit saved-state key first, then from the nav
            // doc, and falls back to an empty string.
            navDoc = savedState.get<Any>(LiveSessionIntents.NAV_DOC_KEY) as? WebViewNavDoc
            liveStreamId = savedState.get<Any>(LiveSessionIntents.LIVE_STREAM_ID_KEY) as String?
                ?: navDoc?.liveStreamId
                ?: ""
            // The repository must know the stream id before liveStream and the poll and alert
            // flows carry data for it.
            pollRepository.setLiveStreamId(liveStreamId)
            LiveStreamStates.player().listeners.add(subtitlesListener)
            LiveStreamStates.player().listeners.add(statisticsListener)
            CrashReporter.getInstance().core.metadata.setCustomKey("liveStreamId", liveStreamId)
        }
        // The event's user is converted with Jackson into a plain map so TemplateRenderer can fill
        // placeholders in the empty-Q&A text; with no loaded event the map is empty.
        val user = if (eventManager.isEventLoaded) {
            val mapper = ObjectMapperFactory.getObjectMapper()
            mapper.convertValue(eventManager.event.user, object : TypeReference<Map<String, Any?>>() {})
        } else {
            emptyMap()
        }
        // sessionId is empty when no event is loaded; otherwise it comes from a static
        // read(String, String) method on a class that ClassResolver returns for three values
        // computed at runtime.
        sessionId = if (eventManager.isEventLoaded) {
            val nodeUrl = eventManager.event.nodeUrl
            val eid = eventManager.event.eid
            // The builder is looked up by reflection and called with (nodeUrl, eid)
            try {
                // The arguments are placed so the call receives nodeUrl first and eid second.
                val args = arrayOfNulls<Any>(2)
                args[1] = eid
                args[0] = nodeUrl
                val c = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                val length = PointF.length(0.0f, 0.0f)
                (ClassResolver.resolve(
                    c,
                    32 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    View.resolveSizeAndState(0, 0, 0)
                ) as Class<*>)
                    .getMethod("read", String::class.java, String::class.java)
                    .invoke(null, *args) as String
            } catch (e: Throwable) {
                // Errors thrown inside the invoked method arrive wrapped, so the cause is rethrown
                // when present, which aborts construction of the view model.
                throw e.cause ?: e
            }
        } else {
            ""
        }
        // Rendered once at construction, so later translation or user changes do not alter this
        // text.
        emptyQnaText = TemplateRenderer.render(translations.translate("qna.empty"), user)

        // Only true emissions enqueue an effect, and every true adds another NoticeEffect without
        // checking for one already pending.
        pollRepository.noticeEvents()
            .filter { it }
            .onEach { pendingStates.update { effects -> effects.toMutableList().apply { add(NoticeEffect) } } }
            .launchIn(LiveStreamStates.scopeOf(this))
        // Same rule as above for alerts: each true emission appends one AlertEffect.
        pollRepository.alertEvents()
            .filter { it }
            .onEach { pendingStates.update { effects -> effects.toMutableList().apply { add(AlertEffect) } } }
            .launchIn(LiveStreamStates.scopeOf(this))

        uiState = combine(itemsFlow, liveStream, answerIds) { items, repositoryObject, answeredPollIds ->
            val pollExecutionId = repositoryObject.poll?.pollExecution?.id
            // A missing or empty poll execution id means the poll is closed; the effect is added
            // only when not already pending, so repeated emissions don't stack it.
            if (pollExecutionId.isNullOrEmpty() && !pendingStates.value.contains(PollClosedEffect)) {
                pendingStates.update { effects -> effects.toMutableList().apply { add(PollClosedEffect) } }
            }
            // Same guard as the poll check: at most one NoHighlightedQuestionEffect sits in the
            // queue at a time.
            if (repositoryObject.highlightedQuestion == null &&
                !pendingStates.value.contains(NoHighlightedQuestionEffect)
            ) {
                pendingStates.update { effects -> effects.toMutableList().apply { add(NoHighlightedQuestionEffect) } }
            }
            // Unlike the two checks above, this is not deduplicated, so every emission with
            // hardRelease set appends another HardReleaseEffect.
            if (repositoryObject.hardRelease) {
                pendingStates.update { effects -> effects.toMutableList().apply { add(HardReleaseEffect) } }
            }
            // These fields are side effects of the combine; the subtitle listener depends on
            // liveCaptionsLabels being refreshed here.
            qnaModerationEnabled = repositoryObject.stream?.qnaModerationEnabled ?: false
            liveCaptionsLabels = repositoryObject.stream?.liveCaptionsLabels
            val doc = navDoc
            val emptyText = emptyQnaText
            val session = sessionId
            val isEnabled = eventManager.isEnabled()
            val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
            DebugLog.d(repositoryObject.toString())
            val stream = repositoryObject.stream
            // Branch order matters: streamLess wins over any state, then PENDING, then a
            // third-party provider with an unsupported URL, and everything else falls to the last
            // branch; a null stream gives Empty.
            val state: LiveStreamUiState = if (stream != null) {
                if (stream.streamLess) {
                    val id = stream.id
                    val qna = LiveStreamStates.buildQnaState(repositoryObject, emptyText, session, items)
                    val content = LiveStreamStates.buildContentState(repositoryObject, items)
                    val poll = LiveStreamStates.buildPollState(repositoryObject, answeredPollIds)
                    val hasLoadedInitialState = repositoryObject.hasLoadedInitialState
                    val appearance = LiveStreamStates.buildAppearance(repositoryObject, isDark)
                    LiveStreamUiState.Streamless(
                        id, doc, qna, content, poll, appearance, isEnabled, hasLoadedInitialState
                    )
                } else if (LiveStream.State.PENDING == stream.state) {
                    val streamId = repositoryObject.liveStreamId ?: ""
                    val url = stream.url ?: ""
                    val isSupportedUrl = VideoPlayerController.isSupportedUrl(stream.url)
                    val cookies = stream.cookies
                    val streamState = stream.state
                    val startTime = stream.startTime?.toLong() ?: 0L
                    val appearance = LiveStreamStates.buildAppearance(repositoryObject, isDark)
                    val qna = LiveStreamStates.buildQnaState(repositoryObject, emptyText, session, items)
                    val content = LiveStreamStates.buildContentState(repositoryObject, items)
                    val poll = LiveStreamStates.buildPollState(repositoryObject, answeredPollIds)
                    val hasLoadedInitialState = repositoryObject.hasLoadedInitialState
                    // Playback is allowed only when the repository has a stream id and the stream
                    // is both published and live; the same rule is repeated in the next two
                    // branches.
                    val canPlay = repositoryObject.liveStreamId != null && stream.isPublished && stream.isLive
                    LiveStreamUiState.Stream(
                        streamId, url, isSupportedUrl, false, doc, streamState, true, startTime, qna,
                        content, poll, appearance, cookies, isEnabled, hasLoadedInitialState, false, canPlay
                    )
                } else if (LiveStream.Provider.THIRD_PARTY == stream.provider &&
                    !VideoPlayerController.isSupportedUrl(stream.url)
                ) {
                    val id = stream.id
                    val url = stream.url ?: ""
                    val cookies = stream.cookies
                    val streamState = stream.state
                    val isFinished = stream.state == LiveStream.State.FINISHED
                    val startTime = stream.startTime?.toLong() ?: 0L
                    val appearance = LiveStreamStates.buildAppearance(repositoryObject, isDark)
                    val qna = LiveStreamStates.buildQnaState(repositoryObject, emptyText, session, items)
                    val content = LiveStreamStates.buildContentState(repositoryObject, items)
                    val poll = LiveStreamStates.buildPollState(repositoryObject, answeredPollIds)
                    val hasLoadedInitialState = repositoryObject.hasLoadedInitialState
                    val canPlay = repositoryObject.liveStreamId != null && stream.isPublished && stream.isLive
                    // Unlike the other Stream branches, this one uses the stream's own id rather
                    // than the repository's liveStreamId.
                    LiveStreamUiState.Stream(
                        id, url, false, false, doc, streamState, isFinished, startTime, qna,
                        content, poll, appearance, cookies, isEnabled, hasLoadedInitialState, true, canPlay
                    )
                } else {
                    val streamId = repositoryObject.liveStreamId ?: ""
                    val url = stream.url ?: ""
                    val isSupportedUrl = VideoPlayerController.isSupportedUrl(stream.url)
                    val cookies = stream.cookies
                    val streamState = stream.state
                    // Released only when the stream has finished and the repository reports a hard
                    // release.
                    val isReleased = stream.state == LiveStream.State.FINISHED && repositoryObject.hardRelease
                    val startTime = stream.startTime?.toLong() ?: 0L
                    // Clapping needs the stream's clapping flag, a REMOTE session type and a LIVE
                    // state all at once.
                    val clappingEnabled = stream.clapping &&
                        stream.resolvedSessionType == LiveStream.SessionType.REMOTE &&
                        stream.state == LiveStream.State.LIVE
                    val appearance = LiveStreamStates.buildAppearance(repositoryObject, isDark)
                    val qna = LiveStreamStates.buildQnaState(repositoryObject, emptyText, session, items)
                    val content = LiveStreamStates.buildContentState(repositoryObject, items)
                    val poll = LiveStreamStates.buildPollState(repositoryObject, answeredPollIds)
                    val hasLoadedInitialState = repositoryObject.hasLoadedInitialState
                    val canPlay = repositoryObject.liveStreamId != null && stream.isPublished && stream.isLive
                    LiveStreamUiState.Stream(
                        streamId, url, isSupportedUrl, clappingEnabled, doc, streamState, isReleased, startTime,
                        qna, content, poll, appearance, cookies, isEnabled, hasLoadedInitialState, false, canPlay
                    )
                }
            } else {
                LiveStreamUiState.Empty
            }
            // Every computed state is reported for view tracking before it is published.
            trackScreen(state)
            state
        }.stateIn(LiveStreamStates.scopeOf(this), SharingStarted.Eagerly, LiveStreamUiState.Empty)
        sentAttributes = LinkedHashMap()
    }

    /**
     * Suspends until the repository answers; success appends the translated confirmation only when
     * showConfirmation is true, an error always appends the translated error text, and any other
     * result type leaves messages unchanged.
     */
    suspend fun postQuestion(text: String?, anonymous: Boolean, showConfirmation: Boolean = true) {
        val result = pollRepository.postQuestion(text, anonymous)
        if (result is NetworkResult.Success) {
            result.data
            if (showConfirmation) {
                messages.set(messages.get() + UiMessage(translations.translate("qna.input.posted")))
            }
        }
        if (result is NetworkResult.Error) {
            result.exception
            result.httpCode
            messages.set(messages.get() + UiMessage(translations.translate("qna.input.error")))
        }
    }

    /**
     * Does nothing while the current UI state is a Stream in PUBLISHED state. Otherwise it queues
     * SubmittingAnswersEffect right away and submits in the view model scope; a null result adds
     * no further effect.
     */
    fun submitAnswers(answers: List<String>, message: UiMessage? = null, useServerError: Boolean = false) {
        if (LiveStream.State.PUBLISHED == (uiState.value as? LiveStreamUiState.Stream)?.state) {
            return
        }
        pendingStates.update { effects -> effects.toMutableList().apply { add(SubmittingAnswersEffect) } }
        LiveStreamStates.scopeOf(this).launch {
            val result = pollRepository.submitAnswers(answers)
            if (result != null) {
                if (result is NetworkResult.Success) {
                    result.data
                    // An optional message supplied by the caller is shown only after a successful
                    // submission.
                    pendingStates.update { effects -> effects.toMutableList().apply { add(AnswersSubmittedEffect) } }
                    if (message != null) {
                        messages.set(messages.get() + message)
                    }
                }
                if (result is NetworkResult.Error) {
                    val exception = result.exception
                    val httpCode = result.httpCode
                    // The exception message is parsed as a JSON object to read its "error" field;
                    // unparsable text leaves body null.
                    val body = runCatching {
                        val mapper = ObjectMapperFactory.getObjectMapper()
                        mapper.readValue(exception.message ?: "", object : TypeReference<Map<String, Any?>>() {})
                    }.getOrNull()
                    var errorCode = body?.get("error") as? String
                    // The server's error code is kept only for HTTP 400 with useServerError set.
                    // Example: 400 with {"error": "ANSWER_CONTAINS_BLOCKED_WORDS"} shows the
                    // blocked-words alert, while the same body with 500 shows the generic polling
                    // error.
                    if (!(httpCode != null && httpCode.toInt() == 400 && useServerError)) {
                        errorCode = null
                    }
                    val error = errorCode ?: ""
                    // AnswersSubmittedEffect is queued on failure as well as on success.
                    pendingStates.update { effects -> effects.toMutableList().apply { add(AnswersSubmittedEffect) } }
                    val current = messages.get()
                    val errorMessage = if (error == "ANSWER_LIMIT_EXCEEDED") {
                        UiMessage("live-stream.polling.alert.you_cannot_submit_more").also {
                            // On the answer limit the current poll execution is recorded in
                            // answerIds, which flows back into the poll state through the uiState
                            // combine.
                            answerIds.update { ids ->
                                ids.toMutableSet().apply {
                                    add(liveStream.value.poll?.pollExecution?.id ?: "")
                                }.toList()
                            }
                        }
                    } else if (error == "ANSWER_CONTAINS_BLOCKED_WORDS") {
                        UiMessage("live-stream.polling.alert.blockedWords")
                    } else {
                        UiMessage("live-stream.polling.error")
                    }
                    messages.set(current + errorMessage)
                }
            }
        }
    }

    /**
     * Resets both crash-report keys to the text "null", deregisters the two player listeners added
     * in init and clears the repository.
     */
    public override fun onCleared() {
        super.onCleared()
        CrashReporter.getInstance().core.metadata.setCustomKey("liveStreamId", "null")
        CrashReporter.getInstance().core.metadata.setCustomKey("session", "null")
        LiveStreamStates.player().listeners.remove(subtitlesListener)
        LiveStreamStates.player().listeners.remove(statisticsListener)
        pollRepository.clear()
    }

    /**
     * Drops every message with the given id; an unknown id leaves the list unchanged.
     */
    fun removeMessage(id: Long) {
        messages.set(messages.get().filter { it.id != id })
    }

    /**
     * Returns true, and queues ExitFullscreenEffect, only when the UI is a fullscreen Stream and
     * the repository's current stream is not streamless; otherwise the caller should handle back
     * itself.
     */
    fun onBackPressed(): Boolean {
        val state = uiState.value as? LiveStreamUiState.Stream
        var handled = false
        val isFullscreen = state?.isFullscreen ?: false
        val stream = liveStream.value.stream
        if (stream != null && !stream.streamLess && isFullscreen) {
            handled = true
        }
        if (handled) {
            pendingStates.update { effects -> effects.toMutableList().apply { add(ExitFullscreenEffect) } }
        }
        return handled
    }

    /**
     * Sends only when the value for a key changes. Example: poll "p1" first sends
     * "poll-execution", later emissions with the same value send nothing, and switching to results
     * sends "poll-execution-result" once.
     */
    private fun sendAttribute(key: String, value: String) {
        if (sentAttributes[key] == value) return
        sentAttributes[key] = value
        viewTracker.send(PrireRoAnalyticsEvent("view", key, value))
    }

    /**
     * Reports the highlighted question and the current poll for Streamless and Stream states;
     * Empty reports nothing.
     */
    private fun trackScreen(state: LiveStreamUiState) {
        val question = when (state) {
            is LiveStreamUiState.Streamless -> state.qna?.highlightedQuestion
            is LiveStreamUiState.Stream -> state.qna?.highlightedQuestion
            else -> null
        }
        val poll = when (state) {
            is LiveStreamUiState.Streamless -> state.poll
            is LiveStreamUiState.Stream -> state.poll
            else -> null
        }
        if (question != null) {
            sendAttribute(question.id, "live_qna_question")
        }
        if (poll != null) {
            val type = if (poll.showsResults) "poll-execution-result" else "poll-execution"
            // A poll without an execution id is reported under the key "unknown", so all such
            // polls share one deduplication slot.
            sendAttribute(poll.executionId ?: "unknown", type)
        }
    }

    /**
     * Holds a key and a Bundle; instances are only built through the two-argument constructor.
     */
    class Entry private constructor() {
        @JvmField
        var key: String? = null

        @JvmField
        var data: Bundle? = null

        constructor(key: String?, data: Bundle?) : this() {
            this.key = key
            this.data = data
        }
    }

    /**
     * Builds the view model with the supplied SavedStateHandle and all default dependencies,
     * ignoring key and modelClass; the unchecked cast is only correct when the requested class
     * accepts a LiveStreamViewModel.
     */
    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return LiveStreamViewModel(handle) as T
        }
    }
}
