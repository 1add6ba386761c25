package o

/** The lock state the fingerprint unlock completes: the pending unlock and how it is closed. */
interface FingerprintAuthenticator {
    fun getPendingEvent(): EventLockUserData?

    fun dismissEvent(event: EventLockUserData, listener: Listener)

    interface Listener {
        fun onComplete()
    }
}
