/*
 * Holds a video call's mutable state as plain properties and Kotlin flows that the call screen and
 * the session listeners read and update. The audio-level and subscriber listeners write into
 * audioLevels and subscriberDetails by replacing whole maps, so collectors see each change. The
 * companion gives Java listeners static access to the same fields. The request helper turns an
 * EventApiClient GET or POST into a NetworkResult that holds the JSON answer as a map.
 */
package o

import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The state of a conversation's video call on the OpenTok session: the session and its ids, this
 * user's publisher, the subscribers of the other participants with their names and audio/video
 * state, and the moderators' commands (ask to unmute, mute, remove) for the call screen. The
 * session steps are the extensions beside it (loadVideoCallSession, publishOnConnected,
 * subscribeStream, unsubscribeStream, StopSession).
 */
class VideoCallManager(
    val apiClient: EventApiClient = CrashReportsFeature.eventApiClient(),
    val appScriptsExecutor: AppScriptsExecutor = CrashReportsFeature.appScriptsExecutor(),
    val scope: CoroutineScope = CrashReportsFeature.applicationScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /** A moderator's command to this user, sent as a session signal. */
    sealed class Command

    /** A moderator asks this user to unmute. */
    object AskUnmute : Command()

    /** A moderator muted this user. */
    object ForceMute : Command()

    /** A moderator removed this user from the call. */
    object Kickout : Command()

    /** Hears when the call's streams start loading (once connected, before publishing). */
    interface VideoSessionListener {
        fun loadStream()
    }

    /** The audio and video state of a subscribed participant's stream. */
    data class SubscriberDetails(val audioEnabled: Boolean, val videoEnabled: Boolean)

    /** The connected OpenTok session; null while no call runs. */
    var session: Session? = null

    /** The conversation the call belongs to. */
    var conversationId: String? = null

    /** The call's session id as the conversation stores it. */
    var videoCallId: String? = null

    /** This device's connection in the session. */
    var connectionId: String? = null

    /** The session's credentials (api key, session id, token) as the call screen got them. */
    var sessionInfo: android.os.Bundle? = null

    /** Whether the call screen offers a preview of the embedded URL. */
    var showEmbeddedUrlPreview: Boolean = false

    /** The URL the call screen can open beside the call. */
    var embeddedUrl: String? = null

    /**
     * This flow has no replay and no buffer. A command emitted while nobody collects is dropped,
     * and emit suspends until every current collector has taken it.
     */
    val commandFlow = MutableSharedFlow<Command>()

    val subscribers = MutableStateFlow<List<Subscriber>>(emptyList())

    /** Each subscriber's participant id and name, read from its connection data (NameFetcher). */
    val subscriberNamesFlow = MutableStateFlow<MutableMap<Subscriber, Pair<String, String>>>(linkedMapOf())

    /**
     * Keyed by the Subscriber instance itself. updateDetails fills in a missing entry from the
     * subscriber's stream.
     */
    val subscriberDetails = MutableStateFlow<MutableMap<Subscriber, SubscriberDetails>>(linkedMapOf())

    /** The other participants of the call (id and name). */
    val participantsFlow = MutableStateFlow<List<Pair<String, String>>>(emptyList())

    /** The session of the running call as its screens observe it; null once it ended. */
    val sessionStateFlow = MutableStateFlow<Session?>(null)

    /** Subscribers and publishers created while the session was still connecting. */
    val pendingSubscribers = mutableListOf<Subscriber>()
    /**
     * Plain lists rather than flows, so nobody is notified when they change.
     */
    val pendingPublishers = mutableListOf<Publisher>()

    val publisherFlow = MutableStateFlow<Publisher?>(null)
    /**
     * A read-only view of publisherFlow for observers to collect.
     */
    val publisher: StateFlow<Publisher?> = publisherFlow.asStateFlow()

    /** The latest audio level of this user and of each subscriber (the active speaker is the loudest). */
    val audioLevels = MutableStateFlow<Map<Any, Float>>(emptyMap())

    /** The session the call runs on; throws when no call runs. */
    val sessionController: Session
        get() = session ?: throw IllegalStateException("no video call session")

    /**
     * Each callback adds or replaces this publisher's level in a new map. The publisher and the
     * subscribers share one map, which is why its keys are Any.
     */
    val publisherAudioLevelListener = PublisherKit.AudioLevelListener { publisher, audioLevel ->
        audioLevels.update { it + (publisher to audioLevel) }
    }

    /**
     * Returns a new listener on every call; each one writes into the same audioLevels map under
     * its own subscriber.
     */
    fun subscriberAudioListener(): SubscriberKit.AudioLevelListener =
        SubscriberKit.AudioLevelListener { subscriber, audioLevel ->
            audioLevels.update { it + (subscriber to audioLevel) }
        }

    /**
     * Each call builds a new listener bound to this manager.
     */
    fun subscriberStreamListener(): SubscriberKit.StreamListener = SubscriberStreamListener(this)

    fun subscriberVideoListener(): SubscriberKit.VideoListener = SubscriberVideoListener(this)

    /** Sets the audio and video state of one subscriber's participant (the subscriber listeners). */
    inner class ParticipantDetails(private val subscriber: SubscriberKit) {
        fun setAudioEnabled(enabled: Boolean) = updateDetails(subscriber) { it.copy(audioEnabled = enabled) }

        fun setVideoEnabled(enabled: Boolean) = updateDetails(subscriber) { it.copy(videoEnabled = enabled) }
    }

    /**
     * Kits that are not a Subscriber are ignored, because the maps are keyed by Subscriber. The
     * first change for a subscriber starts from its stream's flags. For example, a stream with
     * audio but no video, given setVideoEnabled(true), is stored as (true, true). With no stream,
     * both flags start false.
     */
    private fun updateDetails(subscriber: SubscriberKit, change: (SubscriberDetails) -> SubscriberDetails) {
        val key = subscriber as? Subscriber ?: return
        val stream = key.stream
        subscriberDetails.update { details ->
            val current = details[key] ?: SubscriberDetails(stream?.hasAudio() ?: false, stream?.hasVideo() ?: false)
            // The map is copied rather than changed in place. A StateFlow emits only when the new
            // value differs from the old one, so changing the same map in place would notify no
            // one.
            details.toMutableMap().also { it[key] = change(current) }
        }
    }

    /** The camera streams of the session (VideoCallSessionListener). */
    val streamsState = MutableStateFlow<List<Stream>>(emptyList())

    companion object {
        // What the session listener (VideoCallSessionListener) reaches of the call's state.
        @JvmStatic fun getScope(manager: VideoCallManager): CoroutineScope = manager.scope
        @JvmStatic fun getPublisher(manager: VideoCallManager): Publisher? = manager.publisherFlow.value
        @JvmStatic fun getStreamsState(manager: VideoCallManager): MutableStateFlow<List<Stream>> = manager.streamsState
        // Throws IllegalStateException, through sessionController, when no session is set.
        @JvmStatic fun getSession(manager: VideoCallManager): Session = manager.sessionController
        @JvmStatic fun getConversationId(manager: VideoCallManager): String? = manager.conversationId
        @JvmStatic fun getSessionId(manager: VideoCallManager): String? = manager.videoCallId
        @JvmStatic fun getEventMapper(manager: VideoCallManager): EventApiClient = manager.apiClient
        @JvmStatic fun getAppScriptsExecutor(manager: VideoCallManager): AppScriptsExecutor = manager.appScriptsExecutor
        // Pairs each current subscriber with a new ParticipantDetails on every call; all of them
        // write into the shared subscriberDetails map.
        @JvmStatic fun getParticipants(manager: VideoCallManager): Map<SubscriberKit, ParticipantDetails> =
            manager.subscribers.value.associate { (it as SubscriberKit) to manager.ParticipantDetails(it) }
    }

    /** Stops publishing this user's camera and microphone. */
    suspend fun stopPublisher() {
        // Nothing to do when no publisher is set.
        val current = publisherFlow.value ?: return
        // Pauses first, then unpublishes from the session if one exists, and only then clears the
        // flow. Observers therefore see null only after the publisher has left the session.
        current.onPause()
        session?.unpublish(current)
        publisherFlow.emit(null)
    }
}

/**
 * Requests [url] of the event's node (GET, or POST of [body]) and reads the JSON answer as a map;
 * a failed request, or one with no answer, gives the error.
 */
suspend fun EventApiClient.request(url: String, body: Map<String, Any?>? = null): NetworkResult<Map<String, Any?>> =
    try {
        // A null body means a GET through fetch; any map means a POST through post.
        val json = if (body == null) fetch(url) else post(url, body)
        // A null answer becomes an error, not an empty map. JSON that is not an object makes
        // readValue throw, and the catch turns that into an error too.
        @Suppress("UNCHECKED_CAST")
        if (json == null) NetworkResult.Error(java.io.IOException("no answer from $url"))
        else NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(json, Map::class.java) as Map<String, Any?>)
    } catch (e: Exception) {
        // Every exception, from the network or from parsing, is returned as NetworkResult.Error
        // instead of being thrown.
        NetworkResult.Error(e)
    }

/** Asks the node whether the conversation's video call is live (its "is_live" answer). */
suspend fun EventApiClient.requestVideoCall(url: String): NetworkResult<Map<String, Any?>> = request(url)

/** The video call state under the name the session listener uses. */
typealias VideoCallTracker = VideoCallManager
