/*
 * Reads the single remote settings row through Room's query helpers.
 */
package core

import androidx.room.CoroutinesRoom
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import com.prirero.android.domain.db.PrireRoDB
import java.util.concurrent.Callable

/** The app's remote settings state (the `remote_settings` table, one row): 0 while none is on. */
@Entity(tableName = "remote_settings")
data class RemoteSettings(@PrimaryKey val id: Int = ROW_ID, val state: Int)

/**
 * The key of the only row the table holds.
 */
private const val ROW_ID = 0

/** Reads the remote settings row of the database, as the other access objects do (o.AppDao_Impl). */
class RemoteSettingsDao(private val db: PrireRoDB) {

    /** The stored state, 0 when no row is stored. */
    suspend fun getState(): Int {
        // The table is not part of the schema of the first versions, so it is made on first use.
        db.openHelper.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS `remote_settings` (`id` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // A pooled statement with one bind argument; it must be released after use, which the
        // finally block does.
        val statement = RoomSQLiteQuery.acquire("SELECT state FROM remote_settings WHERE id = ?", 1)
        statement.bindLong(1, ROW_ID.toLong())
        // inTransaction is false; the Callable runs on Room's query executor and is cancelled
        // along with the coroutine.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = query(db, statement, false, null)
            try {
                // With no row, moveToFirst is false and the state reads as 0.
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                // Closing the cursor and releasing the statement in finally returns them even when
                // the read throws.
                cursor.close()
                statement.release()
            }
        })
    }
}
