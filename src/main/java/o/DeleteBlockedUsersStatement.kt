/*
 * Shared statement deleting blocked_users rows matching both bound values, appEidPid first and pid
 * second.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteBlockedUsersStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE From blocked_users WHERE appEidPid = ? AND pid = ?"
    }
}
