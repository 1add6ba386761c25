package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Keeps the session of the stored event alive on its node server.
 */
interface SessionManager {

    /**
     * Renews the session of the stored event, if there is one; false when it could not be renewed
     * and the event was torn down.
     */
    suspend fun renewSession(): Boolean

    /**
     * Calls the renew-session endpoint of [event], retrying; [onFailure] runs when it gives up.
     */
    suspend fun renewSessionWithRetries(event: PrireRoEvent, onFailure: (() -> Unit)?)

    /**
     * What an authenticator calls on a 401: renews the session.
     */
    suspend fun refreshSession(): Boolean = renewSession()
}
