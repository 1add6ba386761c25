package app

import o.FingerprintAuthenticator
import o.RumEvent
import o.RumEventSerializer

/**
 * The current event's stored lock data (the store RumEventSerializer keeps, per event and person) as
 * the unlock the fingerprint dialog completes.
 */
object EventLockAuthenticator : FingerprintAuthenticator {
    override fun getPendingEvent(): RumEvent? = RumEventSerializer.loadStoredEvent()

    override fun dismissEvent(event: RumEvent, listener: FingerprintAuthenticator.Listener) {
        RumEventSerializer.storeEvent(event)
        listener.onComplete()
    }
}
