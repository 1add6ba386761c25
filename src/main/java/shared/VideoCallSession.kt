package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.opentok.android.Session
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The video call that runs now: the connected OpenTok session, whether the call is active, and
 * the events the call's screens react to. Its work runs in [scope] on [dispatcher], which outlive
 * the call activity, so ending a call isn't cancelled when the activity finishes.
 */
class VideoCallSession(
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
) {
    sealed class Event

    /** A moderator asks this user to unmute. */
    object UnmuteRequested : Event()

    /** A moderator removed this user from the call. */
    object KickedOut : Event()

    /** A moderator muted this user. */
    object Muted : Event()

    /** Whether this user is in the call. */
    @Volatile
    var active = false

    /** The OpenTok session once connected, null while no call runs. */
    @Volatile
    var session: Session? = null

    private val eventData = MutableLiveData<Event>()
    val events: LiveData<Event> get() = eventData

    /** Delivers an event of the call to its observers (on the main thread). */
    fun post(event: Event) {
        eventData.postValue(event)
    }

    /** Leaves the call: its listeners are dropped and the OpenTok session disconnected. */
    suspend fun end() {
        active = false
        val current = session ?: return
        session = null
        current.setSignalListener(null)
        current.setSessionListener(null)
        current.disconnect()
    }
}
