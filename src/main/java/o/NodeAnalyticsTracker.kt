package o

import android.content.Context
import android.net.Uri

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sends analytics events to the node of the current event.
 * An event whose host cannot be resolved is saved in the offline store, flagged as "offline_event";
 * saved events are sent later as one batch and removed from the store once the server accepts them.
 */
internal class NodeAnalyticsTracker private constructor(
    private val eventHolder: EventHolder,
    private val builder: EventsApi,
    private val mapper: ObjectMapper,
    private val scope: CoroutineScope,
    private val eventStore: OfflineEventStore,
    private val dispatcher: CoroutineDispatcher
) : AnalyticsBackend {

    /**
     * Dependencies handed to the tracker by injection; every field is nullable so the private
     * no-argument constructor can create an empty instance.
     */
    class Params @javax.inject.Inject constructor(
        var context: Context?,
        var origin: TrackerDependency?,
        var direction: TrackerDependency?
    ) {
        private constructor() : this(null, null, null)
    }

    /**
     * Wires every collaborator from the service locator, with network and store work dispatched on
     * Dispatchers.IO.
     */
    constructor() : this(
        eventHolder = ServiceLocator.eventHolder(),
        builder = ServiceLocator.eventsApi(),
        mapper = ObjectMapperFactory.create(),
        scope = ServiceLocator.applicationScope,
        eventStore = ServiceLocator.offlineEventStore(),
        dispatcher = Dispatchers.IO
    )

    // region interface AnalyticsBackend
    override fun initialize(context: Context) = true

    override fun isEnabled() = true

    /**
     * Returns true once the send is scheduled, not when it succeeds; false when no current event
     * exists, the path is null or empty, the event is not a PrireRoAnalyticsEvent, or it is marked
     * doNotTrack.
     */
    override fun track(event: Event): Boolean {
        val path = AnalyticsSettings.current().path
        eventHolder.event ?: return false
        // path is mandatory
        if (path.isNullOrEmpty() || event !is PrireRoAnalyticsEvent || event.doNotTrack) return false

        // Runs on the application scope, so the send can outlive the caller.
        scope.launch(dispatcher) {
            // The jitter delay spreads sends out over time instead of firing every event at once.
            delay(event.jitter)

            // The current event is read again after the delay and may have become null by then, in
            // which case the send is skipped.
            val current = eventHolder.event ?: return@launch
            val url = current
                .nodeUrl
                .let { base -> base + path }
                .let { url -> Uri.parse(url) }
                .buildUpon()
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("env", "native")
                .build()
                .toString()

            val body: Map<String, Any> = mapper.convertValue(event, object : TypeReference<Map<String, Any>>() {})

            // Only UnknownHostException saves the event offline; every other failure drops it
            // silently.
            runCatching {
                builder.postEvents(url, body)
            }.onFailure { error ->
                when (error) {
                    is UnknownHostException -> eventStore.save(
                        file = current.appEIDPID,
                        event = body.toMutableMap()
                            .apply { this["offline_event"] = true }
                    )
                }
            }
        }

        return true
    }
    // endregion

    suspend fun sendStoredEvents(eventFile: String) {
        // Events are loaded before any check, so the store is read even when the method returns
        // early.
        val path = AnalyticsSettings.current().path
        val events = eventStore.load(eventFile)

        eventHolder.event ?: return
        // path is mandatory
        if (path.isNullOrEmpty() || events.isEmpty()) return

        val url = eventHolder.event!!
            .nodeUrl
            .let { base -> base + path }
            .let { url -> Uri.parse(url) }
            .buildUpon()
            .appendQueryParameter("platform", "android")
            .appendQueryParameter("env", "native")
            .build()
            .toString()

        // Stored events go out together as one batch under the "events" key.
        val body: Map<String, Any> = mapOf("events" to events)

        // The file is deleted only on a successful response; a failed response or a thrown error
        // keeps it for a later retry.
        runCatching {
            with(builder) { postEvents(url, body) }
        }.onSuccess { response ->
            eventStore.takeIf { response.isSuccessful }?.delete(eventFile)
        }
    }
}
