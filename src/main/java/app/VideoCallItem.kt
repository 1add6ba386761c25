/*
 * Wraps one call participant, either remote through an OpenTok subscriber or local through the
 * coordinator's publisher. It answers identity, audio, video and screen-share queries, preferring
 * the subscriber over the publisher. setOverlay moves that participant's view into a parent and
 * sets its z-order.
 */
package app

import util.ViewUtils
import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber

data class VideoCallItem(
    val userId: String,
    val userName: String,
    val subscriber: Subscriber? = null,
    val coordinator: VideoCallCoordinator = VideoCallCoordinatorProvider.getCoordinator(),
    private val publisher: Publisher? = coordinator.publisher.value,
    private val fakeId: Int = 0,
) {
    val hasSubscriber = null != subscriber
    val userNameKey = userName.toNameKey()

    fun isScreenShare() =
        Stream.StreamVideoType.StreamVideoTypeScreen == subscriber?.stream?.streamVideoType

    /**
     * Screen-share streams get one fixed key, subscribed items use userId, and all others use
     * fakeId as text, which defaults to "0".
     */
    fun idOrScreenShare() =
        when {
            isScreenShare() -> "VideoCallCoordinator.SCREEN_SHARE"
            hasSubscriber -> userId
            else -> fakeId.toString()
        }

    /**
     * Reads the stream's flag when a subscriber stream exists, otherwise the publisher's publish
     * setting, and false when neither exists.
     */
    fun hasAudio() = subscriber?.stream?.hasAudio() ?: (publisher?.publishAudio ?: false)

    fun hasVideo() = subscriber?.stream?.hasVideo() ?: (publisher?.publishVideo ?: false)

    // Moves the subscriber's (or else the publisher's) view into the parent and sets its overlay z-order.
    fun setOverlay(parent: ViewGroup, isOverlay: Boolean) {
        try {
            (subscriber?.view ?: publisher?.view)?.let {
                (it as? GLSurfaceView)?.setZOrderMediaOverlay(false)
                // Overlay is switched off before reattaching, and isOverlay is applied only
                // afterwards. Non-GL views are moved without any z-order change.
                ViewUtils.attachToParent(it, parent)
                (it as? GLSurfaceView)?.setZOrderMediaOverlay(isOverlay)
            }
        } catch (e: Exception) {
            // Failures are reported and not rethrown.
            ErrorReporter.report(e)
        }
    }

    companion object {
        @JvmStatic
        fun setZOrderOff(item: VideoCallItem, parent: ViewGroup) = item.setOverlay(parent, false)
    }
}
