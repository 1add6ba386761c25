package app

import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.launch
import java.util.UUID

/** Signs the user in with an e-mail account: the account and its token are stored for the event list. */
class SessionManager(private val accounts: AccountRepository) {

    /** [onSignedIn] runs on the main thread once the account is stored. */
    fun signIn(email: String, token: String, onSignedIn: () -> Unit) {
        Injection.scope.launch {
            accounts.saveAccount(
                DBAccount(
                    identifier = email,
                    type = DBAccount.Type.Email,
                    id = UUID.randomUUID().toString(),
                    endpoint = null,
                    credentials = emptyMap(),
                    branding = AppConfig.getInstance().branding(),
                    token = token
                )
            )
            onSignedIn()
        }
    }

    /** Stores an account-login account named [account] with its [token]; [onUpdated] runs once it is stored. */
    fun update(account: String, token: String, onUpdated: () -> Unit) {
        Injection.scope.launch {
            accounts.saveAccount(
                DBAccount(
                    identifier = account,
                    type = DBAccount.Type.AccountLogin,
                    id = UUID.randomUUID().toString(),
                    endpoint = null,
                    credentials = emptyMap(),
                    branding = AppConfig.getInstance().branding(),
                    token = token
                )
            )
            onUpdated()
        }
    }
}

fun sessionManager(): SessionManager = SessionManager(Injection.accountRepository())
