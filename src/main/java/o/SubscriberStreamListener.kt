/*
 * Relays a subscriber's audio on and off events to the participant the tracker maps to that
 * subscriber. Reconnect and disconnect events are ignored.
 */
package o

import com.opentok.android.SubscriberKit

class SubscriberStreamListener internal constructor(
    private val tracker: VideoCallTracker,
) : SubscriberKit.StreamListener {
    override fun onReconnected(subscriber: SubscriberKit?) {
    }

    override fun onDisconnected(subscriber: SubscriberKit?) {
    }

    override fun onAudioEnabled(subscriber: SubscriberKit) {
        super.onAudioEnabled(subscriber)
        // A subscriber with no entry in the participants map is skipped by the null-safe call.
        VideoCallTracker.getParticipants(tracker)[subscriber]?.setAudioEnabled(true)
    }

    override fun onAudioDisabled(subscriber: SubscriberKit) {
        super.onAudioDisabled(subscriber)
        VideoCallTracker.getParticipants(tracker)[subscriber]?.setAudioEnabled(false)
    }
}
