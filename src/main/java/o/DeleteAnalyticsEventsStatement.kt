package o

import androidx.room.RoomDatabase

internal class DeleteAnalyticsEventsStatement(database: RoomDatabase) : SharedSqlStatement(database) {
    override fun createQuery(): String {
        // Removes every analytics event for the appEIDPID bound to the single parameter.
        return "DELETE From analytics_events WHERE appEIDPID = ?"
    }
}
