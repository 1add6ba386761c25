/*
 * Mirrors a subscriber's video on and off events onto the participant the tracker holds for that
 * subscriber. Data-received and disable-warning callbacks do nothing.
 */
package o

import com.opentok.android.SubscriberKit

class SubscriberVideoListener internal constructor(
    private val tracker: VideoCallTracker,
) : SubscriberKit.VideoListener {
    override fun onVideoDataReceived(subscriber: SubscriberKit?) {
    }

    override fun onVideoDisableWarning(subscriber: SubscriberKit?) {
    }

    override fun onVideoDisableWarningLifted(subscriber: SubscriberKit?) {
    }

    override fun onVideoEnabled(
        subscriber: SubscriberKit,
        reason: String?,
    ) {
        // The reason string is not used; any cause of enabling or disabling is treated the same
        // way.
        VideoCallTracker.getParticipants(tracker)[subscriber]?.setVideoEnabled(true)
    }

    override fun onVideoDisabled(
        subscriber: SubscriberKit,
        reason: String?,
    ) {
        VideoCallTracker.getParticipants(tracker)[subscriber]?.setVideoEnabled(false)
    }
}
