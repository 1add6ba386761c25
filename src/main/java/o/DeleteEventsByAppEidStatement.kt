/*
 * Shared statement deleting every events row whose appEIDPID equals the single bound value.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteEventsByAppEidStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE From events WHERE appEIDPID = ?"
    }
}
