/*
 * Deletes the events row matching a PrireRoEvent's appEIDPID, which bindKey binds to the query's
 * single placeholder.
 */
package o

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.prirero.android.domain.data.model.PrireRoEvent

internal class DeleteEventStatement(database: RoomDatabase) : EntityDeleteStatement(database) {
    override fun bindKey(statement: SupportSQLiteStatement, entity: Any?) {
        val event = entity as PrireRoEvent
        // A null appEIDPID binds NULL, which `=` never matches, so no row is deleted.
        if (event.appEIDPID == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, event.appEIDPID)
        }
    }

    override fun createQuery(): String {
        return "DELETE FROM `events` WHERE `appEIDPID` = ?"
    }
}
