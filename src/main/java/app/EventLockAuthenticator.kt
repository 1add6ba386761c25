/*
 * Singleton that serves the fingerprint flow. The pending event is whatever EventPinLock has
 * stored, or null if nothing is. Dismissing stores the given event before the listener hears of
 * completion.
 */
package app

import o.FingerprintAuthenticator
import o.EventLockUserData
import o.EventPinLock

/**
 * The current event's stored lock data (the store EventPinLock keeps, per event and person) as
 * the unlock the fingerprint dialog completes.
 */
object EventLockAuthenticator : FingerprintAuthenticator {
    override fun getPendingEvent(): EventLockUserData? = EventPinLock.loadStoredEvent()

    override fun dismissEvent(event: EventLockUserData, listener: FingerprintAuthenticator.Listener) {
        // Stored before onComplete, so the listener already sees the saved data.
        EventPinLock.storeEvent(event)
        listener.onComplete()
    }
}
