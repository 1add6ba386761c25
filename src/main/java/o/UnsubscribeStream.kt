/*
 * Reverses subscribeStream for one stream: it finds the stream's subscriber, clears its listeners,
 * unsubscribes it from the session and removes it from the subscribers state.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import kotlinx.coroutines.flow.update

internal suspend fun VideoCallManager.unsubscribeStream(stream: Stream, session: Session) {
    // Stop Subscribers
    val allSubscribers = subscribers.value
    // Matching uses stream equality, and a stream with no subscriber leaves everything unchanged.
    val subscriber = allSubscribers.find { it.stream == stream }
    if (subscriber != null) {
        subscriberDetails.value.remove(subscriber)
        subscriber.setSubscriberListener(null)
        subscriber.setAudioLevelListener(null)
        subscriber.setStreamListener(null)
        subscriber.setVideoListener(null)
        session.unsubscribe(subscriber)
        subscribers.update { it - subscriber }
    }
}
