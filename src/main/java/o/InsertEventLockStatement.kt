/*
 * Writes a ResponseRecord into event_locks; bind fills the five placeholders in column order (id,
 * appEIDPID, areBiometricsEnabled, attempts, code), with null strings bound as NULL.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class InsertEventLockStatement(database: RoomDatabase) : EntityInsertionAdapter<Any?>(database) {
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        val lock = entity as ResponseRecord
        statement.bindLong(1, lock.id)
        if (lock.appEIDPID == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, lock.appEIDPID)
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(3, if (lock.areBiometricsEnabled) 1L else 0L)
        statement.bindLong(4, lock.attempts.toLong())
        if (lock.code == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, lock.code)
        }
    }

    override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL before the insert, and OR REPLACE overwrites any
        // row it conflicts with.
        return "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"
    }
}
