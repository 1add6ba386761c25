/*
 * Decides whether a push message that carries app-script data is consumed in the app or shown as a
 * plain notification. handle() launches a coroutine that first validates the content and logs it.
 * It then runs an ordered chain of checks on the dispatcher: poll filtering, a RumMonitorDefaults
 * flag, whether a handle-message script exists, and whether the event is active. If the script
 * path equals the local chat route, the message goes to in-process listeners by local broadcast.
 * Otherwise the script URL is called over HTTP and its boolean reply decides. Any outcome that is
 * not handled falls back to showNotification.
 */
package o

import android.content.Intent
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.PollNotificationSeenEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The blocking checks and the HTTP call run on dispatcher. Only the secondary constructor is
 * public, so outside callers always get Dispatchers.IO.
 */
class AppScriptMessageHandler private constructor(
    content: DisplayMessageContent,
    val dispatcher: CoroutineDispatcher
) : PushMessageHandler<DisplayMessageContent.MessageData>(content) {

    constructor(content: DisplayMessageContent) : this(content, Dispatchers.IO)

    /**
     * Returns at once, because the work runs in a coroutine on scope. If verifyEvent throws, that
     * coroutine stops before any check runs or any notification is shown.
     */
    override fun handle() {
        scope.launch(context) {
            verifyEvent()
            logReceived()
            // handled is true when the message was consumed or deliberately dropped, and false
            // means the plain notification is shown. The branches are tried in order, so a dropped
            // poll message wins over every later check.
            val handled = withContext(dispatcher) {
                val data = content.data!!
                val info = data.handleMessageJsInfo
                when {
                    !shouldProcessPoll(data) -> true // Ignored poll message - cancel handling
                    !RumMonitorDefaults.isEnabled() -> false
                    info == null -> false // No handle-message script - fall back to showing plain notification
                    // The non-null assertions hold here because verifyEvent already required
                    // eventId and personId.
                    !AppServices.activeEvents().checkActive(content.eventId!!, content.personId!!) -> false
                    // When the script path equals the chat route, the serialized message data is
                    // broadcast in-process instead of calling the script over HTTP.
                    route == info.path -> {
                        val serializedMsg = ObjectMapperFactory.write().writeValueAsString(data)
                        Intent(NOTIFY_OR_RELOAD_CONVERSATION_INTENT).apply {
                            putExtra(MESSAGE_INFO_EXTRA, serializedMsg)
                            AppServices.localBroadcastManager().sendBroadcast(this)
                        }
                        true
                    }
                    else -> {
                        // Calls the script synchronously. A non-success status, a missing body or
                        // an unparsable reply becomes a failure. On failure the result is
                        // isMissingScriptData: true when notificationJsInfo or message is absent,
                        // so nothing is shown, and false otherwise.
                        kotlin.runCatching {
                            val request = buildRequest(info)
                            val response = AppServices.httpClient().newCall(request).execute()

                            val body = response.body
                            if (!response.isSuccessful || body == null) throw IllegalStateException()

                            val result = ObjectMapperFactory.write()
                                .readValue<Boolean>(body.byteStream(), object : TypeReference<Boolean>() {})
                            // The script's boolean reply becomes the handled flag, so true
                            // suppresses the notification.
                            result
                        }.onFailure { e ->
                            AppLogger.error(TAG, "Unable to handle-message js: ${info.path}", e)
                        }.getOrDefault(isMissingScriptData(data))
                    }
                }
            }
            if (!handled) {
                showNotification()
            }
        }
    }

    /**
     * Compared against info.path to pick the local broadcast path over the HTTP script call.
     */
    private val route = "chats/handle-new-message-from-push"

    private companion object {
        const val NOTIFY_OR_RELOAD_CONVERSATION_INTENT = "notify_or_reload_conversation"
        const val MESSAGE_INFO_EXTRA = "message_info"
        const val TAG = "AppScriptMessageHandler"
    }

    /**
     * Requires data, eventId and personId, plus at least one usable payload: either a
     * handle-message script, or both notificationJsInfo and message. For example, a null
     * handleMessageJsInfo together with a null message fails the require with
     * IllegalArgumentException. Finally, the event must be found for the eid/pid pair, or a
     * RuntimeException is thrown.
     */
    private suspend fun verifyEvent() {
        val data = content.data ?: throw IllegalArgumentException("Got app scripts push without the data: $content")
        val eid = content.eventId
        val pid = content.personId
        val invalidmessages =
            data.notificationJsInfo == null || data.message == null
        val nomessages =
            data.handleMessageJsInfo == null

        require(eid != null && pid != null && !(invalidmessages && nomessages)) { "Malformed push app scripts data: $content" }

        eventMapper.findEvent(eid, pid) ?: throw RuntimeException("No event found for given eid/pid: $eid/$pid")
    }

    private fun logReceived() = AppLogger.debug(TAG, "Recieved message for: ${content.eventId} / ${content.personId}, id: ${content.data!!.notificationId}")

    /**
     * message and notificationJsInfo can be null here when the push carried only a handle-message
     * script.
     */
    fun showNotification() {
        val data = content.data!!
        val contentParams = content as TargetEventInfo
        NotificationHelper.getInstance().show(
            data.notificationId,
            data.message,
            data.notificationJsInfo,
            contentParams
        )
    }

    /**
     * POSTs to the script URL built from the current event's node URL, its eid and the script
     * path. The body is the JSON of info.params expanded by buildParams, with an empty map used
     * when params is null.
     */
    private fun buildRequest(info: AppScriptInfo): Request {
        val event = AppServices.eventMapper().event
        val jsUrl = com.prirero.android.appscripts.getAppScriptUrl(
            eventUrl = event.nodeUrl,
            eid = event.eid,
            path = info.path
        )

        val params = AppServices
            .eventMapper()
            .buildParams(info.params ?: emptyMap<String, Any?>())
        val body = ObjectMapperFactory
            .write()
            .writeValueAsString(params)
            .toRequestBody()

        return Request.Builder()
            .url(jsUrl)
            .post(body).build()
    }

    private fun isMissingScriptData(data: DisplayMessageContent.MessageData) =
        data.notificationJsInfo == null || data.message == null

    /**
     * Returns false only for a polls message whose docId matches the live stream currently shown.
     * Any other poll message is tracked as seen before processing goes on. For example, ctx
     * "polls" with type "results" tracks the method "poll-execution-result".
     */
    private fun shouldProcessPoll(data: DisplayMessageContent.MessageData): Boolean {
        // Not a poll message. Do not block message processing.
        if (data.ctx != "polls") return true

        val repo: LiveStreamRepositoryObject = AppServices.liveStreamState().current().value
        // A null docId never matches, so such a poll message is tracked and then processed.
        val isMessageForCurrentStream = data.docId != null && repo.liveStreamId == data.docId

        // If the message is for the currently shown live stream - ignore it
        if (isMessageForCurrentStream) return false

        val method = when (data.type) {
            "vote" -> "poll-execution"
            "results" -> "poll-execution-result"
            else -> "unknown"
        }

        AnalyticsTracker.getInstance().track(PollNotificationSeenEvent(data.executionId, method))

        return true
    }
}
