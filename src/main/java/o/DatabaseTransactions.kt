/*
 * Returns whatever db.inTransaction gives for the block; the database is passed in on each call,
 * not held.
 */
package o

import com.prirero.android.domain.db.PrireRoDB

/** Runs a database step inside one Room transaction of [PrireRoDB]. */
object DatabaseTransactions {

    suspend fun <R> runInTransaction(db: PrireRoDB, block: suspend () -> R): R = db.inTransaction(block)
}
