package o

import androidx.room.RoomDatabase

internal class DeleteEventsByAppEidStatement(database: RoomDatabase) : SharedSqlStatement(database) {
    override fun createQuery(): String {
        // The single parameter binds the appEIDPID of the event rows to delete.
        return "DELETE From events WHERE appEIDPID = ?"
    }
}
