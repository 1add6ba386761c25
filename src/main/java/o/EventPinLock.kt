/*
 * Stores each event's lock data as JSON in one preferences file, keyed by event and person, and
 * shows the lock dialogs. showLockIfNeeded checks on the IO dispatcher whether the current event
 * asks for a lock and whether an entry exists, then calls show. show checks again and adds either
 * the unlock dialog or the set-lock dialog under a single fragment tag. storeEvent,
 * loadStoredEvent and removeEventInfo share the preferences name and keyForEvent, so an entry
 * written by one is found by the others.
 */
package o

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object EventPinLock {

    /**
     * IO dispatcher for the event and preference reads in isLockEnabled and isStored.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun loadStoredEvent(): EventLockUserData? =
        try {
            // The file name must match the one in storeEvent, removeEventInfo and isStored, or
            // entries written by one are not seen by the others.
            val preferences = CrashReportsFeature.preferences("event_lock_user_data_secure_preferences")
            val data = preferences.getString(
                keyForEvent(CrashReportsFeature.eventApiClient().event),
                ""
            )
            // A missing entry, unreadable JSON or any other failure is logged and yields null.
            ObjectMapperFactory.getObjectMapper().readValue(data, EventLockUserData::class.java)
        } catch (exc: Exception) {
            Logger.logException(exc)
            null
        }

    @JvmStatic
    fun showLockIfNeeded(manager: FragmentManager) {
        // Runs on the feature scope; the two checks below switch to the IO dispatcher, so event
        // loading stays off the caller's thread.
        CrashReportsFeature.scope.launch {
            if (isLockEnabled()) {
                // A stored entry for the current event means a lock was already set, so the unlock
                // dialog is shown; otherwise the user is asked to set one.
                if (isStored()) {
                    // show repeats the lock check and also honours the session toggle, so a
                    // session with the lock disabled gets no dialog here.
                    show(LockCommand.SHOW_LOCK, manager)
                } else {
                    show(LockCommand.SHOW_SET_LOCK, manager)
                }
            }
        }
    }

    fun show(command: LockCommand, manager: FragmentManager) {
        // Reading current before it is initialized would throw, so nothing is shown until then.
        if (!CrashReportsFeature.eventApiClient().hasEvent()) return
        val event = CrashReportsFeature.eventApiClient().event
        // the current event requests the app to be locked
        if (event.eventLockProperties?.isLockEnabled == true && !EventLockSession.current().isDisabled()) {
            when (command) {
                LockCommand.SHOW_LOCK ->
                    showFragment(manager, ShowLockFragment.newInstance())

                LockCommand.SHOW_SET_LOCK ->
                    showFragment(manager, SetLockFragment.newInstance())

                else ->
                    Logger.log("Lock command unknown!")
            }
        }
    }

    private fun showFragment(manager: FragmentManager, fragment: DialogFragment) {
        // fragment has to exist only once
        if (manager.findFragmentByTag("event_lock_fragment") == null &&
            manager.findFragmentByTag("event_lock_fragment") == null
        ) {
            // showNow commits at once, so the tag check above finds this dialog on the very next
            // call and no second one is added.
            fragment.showNow(
                manager,
                "event_lock_fragment"
            )
            ActivityHelper.onLockShown(fragment.activity)
        }
    }

    /**
     * Returns true once the JSON is placed in the editor, but apply saves to disk in the
     * background, so true does not mean the write has finished. The key always comes from the
     * current event, whereas removeEventInfo takes its event as a parameter.
     */
    fun storeEvent(event: EventLockUserData): Boolean =
        try {
            val preferences = CrashReportsFeature.preferences("event_lock_user_data_secure_preferences")
            val serializedEvent = ObjectMapperFactory.getObjectMapper().writeValueAsString(event)
            preferences
                .edit()
                .putString(
                    keyForEvent(
                        CrashReportsFeature.eventApiClient().event
                    ),
                    serializedEvent
                )
                .apply()
            true
        } catch (exc: Exception) {
            Logger.logException(exc)
            false
        }

    /** Drops what the lock stored for [event] (its password and fingerprint choice). */
    fun removeEventInfo(event: PrireRoEvent) {
        CrashReportsFeature.preferences("event_lock_user_data_secure_preferences")
            .edit()
            .remove(keyForEvent(event))
            .apply()
    }

    private fun keyForEvent(event: PrireRoEvent): String {
        // The key joins eid and pid, e.g. eid "e1" and pid "p2" give "e1p2".
        return "${event.eid}${event.pid}"
    }

    /**
     * A missing event, or missing "event-lock" settings, counts as no lock.
     */
    private suspend fun isLockEnabled(): Boolean {
        return withContext(dispatcher) {
            val event = CrashReportsFeature.eventApiClient().prireRoEvent
            event?.eventLockProperties?.isLockEnabled ?: false
        }
    }

    private suspend fun isStored(): Boolean {
        return withContext(dispatcher) {
            val event = CrashReportsFeature.eventApiClient().prireRoEvent
            // With no loaded event, nothing counts as stored.
            if (event != null) {
                // contains only checks that the key exists, not that its JSON can be read, so
                // loadStoredEvent may still return null afterwards.
                CrashReportsFeature.preferences("event_lock_user_data_secure_preferences")
                    .contains(keyForEvent(CrashReportsFeature.eventApiClient().event))
            } else {
                false
            }
        }
    }
}
