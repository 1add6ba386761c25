/*
 * Builds each analytics request from the active event at the moment of sending, then makes the
 * delayed network call in a background coroutine. Two Injection extensions hand out writer
 * instances.
 */
package o

import common.ErrorLogger
import android.net.Uri
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Writes analytics events (views, nav events, live stream events) to the node of the active event:
 * each is posted as JSON to the event's analytics endpoint after its jitter delay, on the
 * application scope. Events marked do-not-track, or sent while no event is active or the event has
 * no analytics endpoint, are dropped; a failed post is logged and dropped.
 */
class AnalyticsEventWriter(
    private val eventApiClient: EventApiClient = app.Injection.getEventApiClient()
) {

    /**
     * Returns true as soon as the post is scheduled, before it has run. False means the event was
     * dropped before anything was launched.
     */
    fun send(event: PrireRoAnalyticsEvent): Boolean {
        if (event.doNotTrack || !eventApiClient.hasEvent()) return false
        val active = eventApiClient.event
        val endpoint = active.analyticsEndpoint
        if (endpoint.isNullOrEmpty()) return false
        // The endpoint is appended to the node URL as plain text, then the platform and env query
        // parameters are added. For example, node URL N with endpoint /a gives
        // N/a?platform=android&env=native.
        val url = Uri.parse(active.nodeUrl + endpoint).buildUpon()
            .appendQueryParameter("platform", "android")
            .appendQueryParameter("env", "native")
            .build().toString()
        // The event is serialised here, on the caller's thread, so the body is fixed as a string
        // before the delay starts.
        val json = EventApiClient.objectMapper.writeValueAsString(event)
        app.Injection.getCoroutineScope().launch(Dispatchers.IO) {
            delay(event.jitter)
            // Auth headers whose value is null are skipped. The response is closed without being
            // read, so its status does not affect anything; only a thrown exception is logged.
            val request = Request.Builder().url(url)
                .apply { active.serverAuthHeaders.forEach { (name, value) -> if (value != null) header(name, value) } }
                .post(json.toRequestBody("application/json".toMediaType()))
                .build()
            runCatching { app.Injection.getOkHttpClient().newCall(request).execute().close() }
                .onFailure { ErrorLogger.log(it) }
        }
        return true
    }
}

/**
 * This extension and viewTracker both build a new writer on every call rather than sharing one.
 */
fun app.Injection.createAnalyticsEventWriter(): AnalyticsEventWriter = AnalyticsEventWriter()

fun app.Injection.viewTracker(): AnalyticsEventWriter = AnalyticsEventWriter()
