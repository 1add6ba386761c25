/*
 * Inserts one BlockedUser into blocked_users, binding appEidPid then pid, with null fields written
 * as NULL.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class InsertBlockedUserStatement(database: RoomDatabase) : EntityInsertionAdapter<Any?>(database) {
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        val blockedUser = entity as BlockedUser
        if (blockedUser.appEidPid == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, blockedUser.appEidPid)
        }
        if (blockedUser.pid == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, blockedUser.pid)
        }
    }

    /**
     * OR REPLACE means an insert that breaks a uniqueness constraint removes the conflicting row
     * and writes this one instead.
     */
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `blocked_users` (`appEidPid`,`pid`) VALUES (?,?)"
    }
}
