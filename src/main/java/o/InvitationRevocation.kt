/*
 * A Revoker takes an account and an optional Listener, which then hears either success or an error
 * with a nullable code.
 */
package o

import com.prirero.android.domain.db.dto.DBAccount

/**
 * Revoking an account's invitation token on the directory backend.
 */
interface InvitationRevocation {

    /**
     * Hears how one revoke ended; the error carries the HTTP code when there was one.
     */
    interface Listener {
        fun onRevokeSuccess()

        fun onRevokeError(errorCode: Int?)
    }

    interface Revoker {
        fun revoke(account: DBAccount, listener: Listener?)
    }
}
