/*
 * Subscribes to a remote stream, attaches the manager's audio, stream and video listeners, and
 * appends the new subscriber to the subscribers state.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import app.context
import kotlinx.coroutines.flow.update

internal suspend fun VideoCallManager.subscribeStream(stream: Stream, session: Session) {
    val subscriber = Subscriber.Builder(CrashReportsFeature.context, stream).build()
    session.subscribe(subscriber)
    subscriber.setAudioLevelListener(subscriberAudioListener())
    subscriber.setStreamListener(subscriberStreamListener())
    subscriber.setVideoListener(subscriberVideoListener())
    // Add in list
    subscribers.update { it + subscriber }
}
