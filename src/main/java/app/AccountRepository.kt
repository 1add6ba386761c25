/*
 * Saves login accounts through the app DAO of the database that the service locator gives.
 */
package app

import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount

/** The accounts the user logged in with (e-mail, third party login), kept in the app's database. */
class AccountRepository(private val database: PrireRoDB) {

    /**
     * Suspends until the DAO's insertAccount returns.
     */
    suspend fun saveAccount(account: DBAccount) = database.appDao().insertAccount(account)
}

/**
 * Builds a new repository on each call.
 */
fun Injection.accountRepository(): AccountRepository = AccountRepository(getDatabase())
