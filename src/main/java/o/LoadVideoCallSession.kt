/*
 * Loads video call credentials for a conversation and passes fragment arguments to
 * onSessionLoaded. If no session id is given, it requests a new session from a URL built by
 * reflection and saves the id for the conversation through an app script. It then requests token
 * credentials and, on success, stores the embedded-URL settings, conversation and call id on the
 * manager before invoking the callback.
 */
package o

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewConfiguration
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.videocall.VideoCallFragment

internal suspend fun VideoCallManager.loadVideoCallSession(
    sessionId: String?,
    conversationId: String,
    onSessionLoaded: (Bundle?) -> Unit
) {
    val event = apiClient.event
    var sessionId = sessionId
    if (sessionId.isNullOrEmpty()) {
        // The url builder class is resolved at runtime and its method is looked up by name
        val sessionUrl = try {
            (ClassResolver.resolve(
                TextUtils.getTrimmedLength("").toChar(),
                -16777184 - Color.rgb(0, 0, 0),
                TextUtils.indexOf("", "")
            ) as Class<*>)
                .getMethod("write", String::class.java, String::class.java)
                .invoke(null, event.nodeUrl, event.eid) as String
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method, so the underlying cause is
            // rethrown when there is one; any failure propagates out of this suspend function.
            throw e.cause ?: e
        }
        when (val sessionResult = apiClient.request(sessionUrl)) {
            is NetworkResult.Success -> {
                // The !! and the cast throw if the response has no string sessionId.
                sessionId = sessionResult.data["sessionId"]!! as String
                // Save session id for the conversation
                val appScriptParam = mapOf(
                    "session_id" to sessionId,
                    "conversation_id" to conversationId,
                )
                appScriptsExecutor.executeAppScript("chats/add-session-id", appScriptParam)
            }

            else -> {
            }
        }
    }
    // The id is null here only when null was passed in and the session request failed;
    // onSessionLoaded is not called in that case.
    if (sessionId == null) return

    // Get video call credentials
    val credentialsUrl = try {
        (ClassResolver.resolve(
            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
            31 - TextUtils.indexOf("", '0'),
            ViewConfiguration.getKeyRepeatDelay() shr 16
        ) as Class<*>)
            .getMethod("AudioAttributesImplBaseParcelizer", String::class.java, String::class.java)
            .invoke(null, event.nodeUrl, event.eid) as String
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    // The same id is sent as both sessionId and videoCallId.
    val tokenCredentials = apiClient.request(
        credentialsUrl,
        mapOf("sessionId" to sessionId, "videoCallId" to sessionId)
    )
    if (tokenCredentials is NetworkResult.Success) {
        val otSessionDetailMap = tokenCredentials.data
        val videoSessionConfig = otSessionDetailMap["videoSessionConfig"] as? Map<*, *>
        // If the request failed or there is no videoSessionConfig map, the callback is never
        // invoked and the manager's fields stay unchanged.
        if (videoSessionConfig != null) {
            // A missing key gives the text "null" here rather than throwing.
            val token = otSessionDetailMap["token"].toString()
            val apiKey = videoSessionConfig["apiKey"].toString()
            val videoSessionId = videoSessionConfig["sessionId"].toString()

            val isEmbeddedUrlEnabled = otSessionDetailMap["embedded_url_enabled"] as? Boolean
            // A missing or non-Boolean value counts as disabled.
            showEmbeddedUrlPreview = isEmbeddedUrlEnabled ?: false
            val embeddedUrl = otSessionDetailMap["embedded_url"] as? String
            this.embeddedUrl = embeddedUrl
            val args = VideoCallFragment.createArguments(
                apiKey = apiKey,
                sessionId = videoSessionId,
                token = token,
            )
            this.conversationId = conversationId
            videoCallId = sessionId
            onSessionLoaded(args)
        }
    }
}
