package app

import o.FingerprintAuthenticator
import o.RumEvent
import o.EventPinLock

/**
 * The current event's stored lock data (the store EventPinLock keeps, per event and person) as
 * the unlock the fingerprint dialog completes.
 */
object EventLockAuthenticator : FingerprintAuthenticator {
    override fun getPendingEvent(): RumEvent? = EventPinLock.loadStoredEvent()

    override fun dismissEvent(event: RumEvent, listener: FingerprintAuthenticator.Listener) {
        EventPinLock.storeEvent(event)
        listener.onComplete()
    }
}
