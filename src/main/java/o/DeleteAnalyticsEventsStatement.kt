/*
 * Shared statement deleting all analytics_events rows whose appEIDPID equals the single bound
 * value.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteAnalyticsEventsStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE From analytics_events WHERE appEIDPID = ?"
    }
}
