/*
 * Groups the access objects one database transaction uses, and adds small helpers on the event
 * client and the environment. A block run by transaction reaches EventDao and RemoteSettingsDao
 * through its receiver. Each DAO is built fresh on every call around the same PrireRoDB.
 */
package core

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import o.Environment
import o.EventApiClient

/** The access objects a block run by [transaction] reaches, all on the one database. */
class DatabaseTransaction(private val db: PrireRoDB) {
    /**
     * A new, stateless wrapper on each call, so it is cheap to obtain inside a block.
     */
    fun eventDao(): EventDao = EventDao(db)
    fun remoteSettingsDao(): RemoteSettingsDao = RemoteSettingsDao(db)
}

/** Runs [block] inside one Room transaction of the database. */
suspend fun <R> PrireRoDB.transaction(block: suspend DatabaseTransaction.() -> R): R =
    inTransaction { DatabaseTransaction(this).block() }

/** The stored events: the active one, or one by its event and participant ids (null when none is stored). */
class EventDao(private val db: PrireRoDB) {
    suspend fun getActiveEvent(): PrireRoEvent? = db.appDao().activeEvent()

    /**
     * Loads every stored event and scans them in memory. It returns the first event matching both
     * ids, so an event with the right eid but another pid is skipped.
     */
    suspend fun getEvent(eid: String, pid: String): PrireRoEvent? =
        db.appDao().events().firstOrNull { it.eid == eid && it.pid == pid }
}

/** Stores [account] (replacing one with the same id). */
suspend fun EventApiClient.saveAccount(account: DBAccount) = database.appDao().insertAccount(account)

/** The servers the app runs against. */
fun Injection.settings(): Environment = Environment.current

/** The directory backend's URL, where the app's accounts are kept. */
fun Environment.serverUrl(): String = directoryUrl
