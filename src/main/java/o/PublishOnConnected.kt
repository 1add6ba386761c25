/*
 * Starts publishing the local camera once the session connects. If the call already has more than
 * 50 subscribers, it stops the publisher and disconnects instead.
 */
package o

import common.ErrorLogger as AppLog
import com.opentok.android.Publisher
import com.opentok.android.Session
import app.context
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun VideoCallManager.publishOnConnected(
    session: Session,
    streamLoadingHandler: VideoCallManager.VideoSessionListener
) {
    AppLog.log("onConnected: ${session.sessionId}")
    val event = apiClient.event
    val userName = "${event.userFirstName} ${event.userLastName}"
    // The subscriber count is read only after this one-second pause.
    delay(1000L)
    val allSubscribers = subscribers.value
    if (allSubscribers.size > 50) {
        // Stop Publisher and disconnect session
        scope.launch(dispatcher) {
            stopPublisher()
        }
        sessionController.disconnect()
        return
    }
    // Loading Stream
    streamLoadingHandler.loadStream()
    // Start Publishing
    val publisherView = Publisher.Builder(CrashReportsFeature.context).name(userName).build()
    publisherView.setAudioLevelListener(publisherAudioLevelListener)
    session.publish(publisherView)
    // Emitting after publish gives collectors of publisherFlow the publisher that is already live.
    publisherFlow.emit(publisherView)
}
