package o

import androidx.room.RoomDatabase

internal class DeleteBlockedUsersStatement(database: RoomDatabase) : SharedSqlStatement(database) {
    override fun createQuery(): String {
        // Both the appEidPid and the pid must match, so only one blocked pairing is removed.
        return "DELETE From blocked_users WHERE appEidPid = ? AND pid = ?"
    }
}
