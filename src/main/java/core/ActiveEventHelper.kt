/*
 * Tracks the active event and lets callers check it, fetch events, save an e-mail account and
 * register listeners. Most methods launch a coroutine on the given scope, read or write through
 * eventStore transactions and pass results to a callback. Listeners for events that are not active
 * yet are kept per event in eventListeners.
 */
package core

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.patched.ArrayMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import app.App

class ActiveEventHelper private constructor(val eventStore: EventStore, val scope: CoroutineScope, dispatcher: CoroutineDispatcher) {

    /**
     * Holds one list of listeners per event. The list is created by the first addListener call for
     * an event that is not active.
     */
    val eventListeners: MutableMap<PrireRoEvent, MutableList<Listener>> = ArrayMap<PrireRoEvent, MutableList<Listener>>()

    constructor(eventStore: EventStore) : this(eventStore, ServiceLocator.applicationScope, Dispatchers.Main)

    interface Listener {
        fun onEventActive(activeEvent: PrireRoEvent)
    }

    suspend fun isActive(eid: String?, pid: String?): Boolean {
        val activeEvent = eventStore.database.transaction { eventDao().getActiveEvent() }
        // True only when an active event exists and both its eid and pid equal the arguments. With
        // no active event the result is false.
        return activeEvent != null && activeEvent.eid == eid && activeEvent.pid == pid
    }

    fun getActiveEvent(successCallback: (event: PrireRoEvent?, active: Boolean) -> Unit) {
        scope.launch {
            val activeEvent = eventStore.database.transaction { eventDao().getActiveEvent() }
            val remoteSettingsState = eventStore.database.transaction { remoteSettingsDao().getState() }
            // The second argument is true for any stored remote-settings state other than 0.
            successCallback(activeEvent, remoteSettingsState != 0)
        }
    }

    fun getEvent(eid: String, pid: String, callback: (event: PrireRoEvent) -> Unit) {
        scope.launch {
            val event = eventStore.database.transaction { eventDao().getEvent(eid, pid) }
            callback(event!!)
        }
    }

    /**
     * Stores an e-mail account for [userEmail] and calls [callback] once it is saved.
     */
    fun saveEmailAccount(userEmail: String, accountKey: String, callback: () -> Unit) {
        scope.launch {
            // Each call gets a fresh random UUID and the server URL current at that moment, so
            // repeated calls give accounts with different ids.
            val account = DBAccount(userEmail, DBAccount.Type.Email, UUID.randomUUID().toString(), App.settings().serverUrl(), emptyMap(), token = accountKey)
            eventStore.saveAccount(account)
            // Runs only after saveAccount has returned inside the coroutine.
            callback.invoke()
        }
    }

    /**
     * Notifies the listener right away if the given event is the active one, otherwise stores it for that event.
     */
    fun addListener(event: PrireRoEvent, listener: Listener) {
        val engagementRepository = ServiceLocator.engagementRepository()
        val activeEvent = engagementRepository.activeEvent
        // The check compares against the engagement repository's active event, not the one in the
        // eventStore database.
        if (activeEvent != null && event == activeEvent) {
            listener.onEventActive(activeEvent)
        }
        else {
            (if (eventListeners.containsKey(event)) eventListeners[event] else arrayListOf<Listener>().apply { eventListeners[event] = this })?.add(listener)
        }
    }
}
