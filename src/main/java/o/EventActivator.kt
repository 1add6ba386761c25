/*
 * Listeners wait in a concurrent map of synchronized lists keyed by appEIDPID; activated takes a
 * key's whole list out before calling it, so each listener runs at most once.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * Tells whether an event (eid/pid) is the active one, and calls back once an event becomes active
 * (EventApiClient.setActiveEvent): each listener is called once, for the event it waits on.
 */
object EventActivator {

    fun interface OnEventActiveListener {
        fun onEventActive(event: PrireRoEvent)
    }

    private val listeners = ConcurrentHashMap<String, MutableList<OnEventActiveListener>>()

    fun checkActive(eventId: String, personId: String): Boolean {
        // With no active event on the client, every event counts as inactive.
        val active = ServiceLocator.getEventApiClient().prireRoEvent ?: return false
        return active.eid == eventId && active.pid == personId
    }

    fun onEvent(event: PrireRoEvent, listener: OnEventActiveListener) {
        listeners.getOrPut(event.appEIDPID) { java.util.Collections.synchronizedList(mutableListOf()) }.add(listener)
    }

    /** Called when [event] became the active event: its waiting listeners run and are dropped. */
    @JvmStatic
    fun activated(event: PrireRoEvent) {
        // Because the list is taken out first, a listener added from inside a callback lands in a
        // new list and is not run now.
        listeners.remove(event.appEIDPID)?.forEach { it.onEventActive(event) }
    }
}

fun app.Injection.activeEvents(): EventActivator = EventActivator
