package app

import com.prirero.android.utils.ObjectMapperFactory
import o.FingerprintAuthenticator
import o.RumEvent

/**
 * The current event's stored lock data (the store RumEventSerializer keeps, per event and person) as
 * the unlock the fingerprint dialog completes.
 */
object EventLockAuthenticator : FingerprintAuthenticator {
    private const val PREFERENCES = "event_lock_user_data_secure_preferences"

    private fun key(): String = Injection.getViewEventMapper().event.let { "${it.eid}${it.pid}" }

    override fun getPendingEvent(): RumEvent? =
        try {
            val data = Injection.getEncryptedPreferences(PREFERENCES).getString(key(), "")
            ObjectMapperFactory.getObjectMapper().readValue(data, RumEvent::class.java)
        } catch (exc: Exception) {
            null
        }

    override fun dismissEvent(event: RumEvent, listener: FingerprintAuthenticator.Listener) {
        Injection.getEncryptedPreferences(PREFERENCES).edit()
            .putString(key(), ObjectMapperFactory.getObjectMapper().writeValueAsString(event))
            .apply()
        listener.onComplete()
    }
}
