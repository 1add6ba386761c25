/*
 * Passes a removal event from the shared call session on to the call screen and ignores every
 * other event.
 */
package o

import androidx.lifecycle.Observer
import shared.VideoCallSession

/** Ends the call of the activity when this user is removed from it. */
class VideoCallEventObserver(private val activity: VideoCallActivity) : Observer<VideoCallSession.Event> {
    override fun onChanged(value: VideoCallSession.Event) {
        if (value == VideoCallSession.KickedOut) {
            activity.finishVideoCall()
        }
    }
}
