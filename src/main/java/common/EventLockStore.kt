/*
 * Adds to the event PIN lock a way to save a chosen lock code while keeping the stored fingerprint
 * choice.
 */
package common

import o.EventLockUserData
import o.EventPinLock

/** The event lock's store of the current event's lock data (the event PIN lock, [EventPinLock]). */
typealias EventLockStore = EventPinLock

/** A lock code the user chose for the current event. */
class LockPassword(val password: String)

/**
 * Stores [password] as the current event's lock code, keeping whether fingerprint unlock is used;
 * false when it could not be written.
 */
fun EventPinLock.savePassword(password: LockPassword): Boolean {
    val stored = loadStoredEvent()
    /**
     * With no stored data, fingerprint unlock is saved as off; the result is whatever storeEvent
     * reports.
     */
    return storeEvent(EventLockUserData(password.password, stored?.useFingerprint ?: false))
}
