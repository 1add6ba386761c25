/*
 * Handles session events for a video call. On connect, the tracker's publisher, if present, is
 * published, and then the call is requested. The tracker's stream list holds only camera streams,
 * unique by id: they are added when received and removed when dropped. Disconnects and errors are
 * only logged. List changes and the call request run in coroutines on the tracker's scope.
 * `startVideoCall` builds a payload through a reflectively loaded `write` method, sends it, and
 * then runs either a start or a join app script depending on the reply and on whether any streams
 * are present.
 */
package o

import common.ErrorLogger as AppLog
import android.graphics.Color
import android.graphics.ImageFormat
import android.widget.ExpandableListView
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.launch

class VideoCallSessionListener internal constructor(
    private val tracker: VideoCallTracker,
) : Session.SessionListener {
    override fun onConnected(session: Session) {
        // Publish and the call request share one coroutine, so the request is sent only after
        // `publish` returns.
        VideoCallTracker.getScope(tracker).launch {
            AppLog.log("onConnected: $session")

            VideoCallTracker.getPublisher(tracker)?.let { session.publish(it) }

            startVideoCall(this@VideoCallSessionListener)
        }
    }

    override fun onDisconnected(session: Session) {
        AppLog.log("onDisconnected: ${session.sessionId}")
    }

    override fun onStreamReceived(
        session: Session,
        stream: Stream,
    ) {
        AppLog.log("onStreamReceived: session - ${session.sessionId}, stream - ${stream.streamId}:${stream.streamVideoType}")

        VideoCallTracker.getScope(tracker).launch {
            // Streams of any video type other than camera never enter the list.
            if (stream.streamVideoType != Stream.StreamVideoType.StreamVideoTypeCamera) {
                return@launch
            }

            // If a stream with the same id is already listed, the receive is ignored. Otherwise
            // the list is replaced by one with the stream appended.
            VideoCallTracker
                .getStreamsState(tracker)
                .takeIf { it.value.find { item -> item.streamId == stream.streamId } == null }
                ?.let { it.value += stream }
        }
    }

    override fun onStreamDropped(
        session: Session,
        stream: Stream,
    ) {
        AppLog.log("onStreamDropped: session - ${session.sessionId}, stream - ${stream.streamId}")

        VideoCallTracker.getScope(tracker).launch {
            // A drop is applied only when it comes from the tracker's current session, and only to
            // the first stream matching the id.
            if (VideoCallTracker.getSession(tracker).sessionId == session.sessionId) {
                VideoCallTracker
                    .getStreamsState(tracker)
                    .value
                    .find { it.streamId == stream.streamId }
                    ?.run { VideoCallTracker.getStreamsState(tracker).value -= this }
            }
        }
    }

    override fun onError(
        session: Session?,
        error: OpentokError,
    ) {
        AppLog.log("onError: $error")
    }

    companion object {
        @JvmStatic
        suspend fun startVideoCall(listener: VideoCallSessionListener) {
            // Nothing happens unless there is a non-empty conversation id and the event mapper
            // holds an event.
            val conversation = VideoCallTracker.getConversationId(listener.tracker)

            if (!conversation.isNullOrEmpty() && VideoCallTracker.getEventMapper(listener.tracker).event != null) {
                val data =
                    VideoCallTracker.getEventMapper(listener.tracker).event!!.run {
                        // Resolves a class from its encoded name and invokes its static write(nodeUrl, eid, conversationId)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        // Failures thrown inside the reflected `write` call arrive wrapped, so
                        // their cause is rethrown when present. Otherwise the exception itself is
                        // rethrown.
                        try {
                            (
                                EncodedClassLoader.loadClass(
                                    (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                                    32 - Color.alpha(0),
                                    ImageFormat.getBitsPerPixel(0) + 1,
                                ) as Class<*>
                            ).getMethod("write", String::class.java, String::class.java, String::class.java)
                                .invoke(null, nodeUrl, eid, VideoCallTracker.getConversationId(listener.tracker)) as String
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }

                val params =
                    mapOf(
                        "conversation_id" to conversation,
                        "session_id" to (VideoCallTracker.getSessionId(listener.tracker) ?: ""),
                    )
                // Default script, used whenever the join condition below fails.
                val script = AppScriptInfo("chats/start-video-call", params)

                // The join script is chosen only when the request succeeds, `is_live` is a Boolean
                // true, and at least one stream is listed. For example, a live reply with an empty
                // stream list still starts a new call. A missing or non-Boolean `is_live` counts
                // as false.
                val startScript =
                    when (val result = VideoCallTracker.getEventMapper(listener.tracker).requestVideoCall(data)) {
                        is NetworkResult.Success ->
                            result.data["is_live"].let { it as? Boolean } ?: false
                        else -> false
                    }
                        .takeIf { startScript ->
                            !VideoCallTracker.getStreamsState(
                                listener.tracker,
                            ).value.isEmpty() && startScript
                        }
                        ?.let { AppScriptInfo("chats/join-video-call", mapOf("conversation_id" to conversation)) }
                        ?: script

                // The chosen script runs inside this suspend call, after the request has finished.
                VideoCallTracker.getAppScriptsExecutor(listener.tracker).executeAppScript(startScript)
            }
        }
    }
}
