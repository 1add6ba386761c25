/*
 * Stores an account in one of two ways. signIn hands the e-mail and token straight to an
 * ActiveEventHelper built on the event API client. update goes through store, which builds a
 * DBAccount of type AccountLogin and saves it through the AccountRepository in a coroutine on
 * Injection.scope. sessionManager() builds a new instance on the app's repository on each call.
 */
package app

import com.prirero.android.domain.db.dto.DBAccount
import core.ActiveEventHelper
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Signs the user in with an e-mail account: the account and its token are stored for the event list
 * (by the first commit's ActiveEventHelper.saveEmailAccount, as the deep link and the PIN login do).
 */
class SessionManager(private val accounts: AccountRepository) {

    /** [onSignedIn] runs on the main thread once the account is stored. */
    fun signIn(email: String, token: String, onSignedIn: () -> Unit) =
        ActiveEventHelper(Injection.getEventApiClient()).saveEmailAccount(email, token, onSignedIn)

    /** Stores an account-login account named [account] with its [token]; [onUpdated] runs once it is stored. */
    fun update(account: String, token: String, onUpdated: () -> Unit) =
        store(account, DBAccount.Type.AccountLogin, token, onUpdated)

    /**
     * Each call makes a fresh random UUID as the account's id, with no endpoint, empty credentials
     * and the app's current branding, so two updates for the same name build two accounts with
     * different ids.
     */
    private fun store(identifier: String, type: DBAccount.Type, token: String, done: () -> Unit) {
        // launch returns at once, so store and update return before the account is saved.
        Injection.scope.launch {
            accounts.saveAccount(
                DBAccount(
                    identifier = identifier,
                    type = type,
                    id = UUID.randomUUID().toString(),
                    endpoint = null,
                    credentials = emptyMap(),
                    branding = AppConfig.getInstance().branding(),
                    token = token
                )
            )
            // Runs in the same coroutine and only after saveAccount has returned; if saving
            // throws, done is never called.
            done()
        }
    }
}

fun sessionManager(): SessionManager = SessionManager(Injection.accountRepository())
