/*
 * Keeps per-event lists of pending analytics attributes in the analytics_events table, keyed by
 * appEidPid. Each list is stored as a JSON string, written and read through one shared Jackson
 * mapper. Insert overwrites a row with the same key. Read decodes the row back, or gives null when
 * there is none. Delete removes the row inside its own transaction. All three run through Room's
 * coroutine executor. The EventAttributeStore interface beside it declares the add, get and remove
 * operations on attributes by event key.
 */
package o

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.db.PrireRoDB
import java.util.concurrent.Callable

/** Analytics event attributes kept until they are sent, by event key. */
interface EventAttributeStore {
    suspend fun addAttributes(event: String, attributes: Map<String, Any?>)

    suspend fun getAttributes(event: String): List<Map<String, Any?>>

    suspend fun removeAttributes(event: String)
}

/** A row of the `analytics_events` table (its toString names it DBPendingAnalyticsEvents). */
typealias PendingAnalyticsEvents = DBPendingAnalyticsEvents

/** The access object of the `analytics_events` table; the events column holds the list as JSON. */
class AnalyticsEventsDao(private val db: RoomDatabase) {

    /**
     * Binds the key and the JSON-encoded events list to the two placeholders. The OR REPLACE
     * clause makes a second insert for the same key take the place of the first.
     */
    private val insertEvents = object : EntityInsertionAdapter<PendingAnalyticsEvents>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `analytics_events` (`appEidPid`,`events`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PendingAnalyticsEvents) {
            statement.bindString(1, entity.appEidPid)
            statement.bindString(2, mapper.writeValueAsString(entity.events))
        }
    }

    /**
     * A reusable delete statement; each delete call acquires it, binds the key and releases it
     * again.
     */
    private val deleteEvents = DeleteAnalyticsEventsStatement(db)

    /** Replaces the row of the same key. */
    suspend fun insert(events: PendingAnalyticsEvents) {
        CoroutinesRoom.execute(db, true, Callable { insertEvents.insert(events) })
    }

    /** The row of [appEidPid], or null when none is stored. */
    suspend fun read(appEidPid: String): PendingAnalyticsEvents? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM analytics_events WHERE appEidPid = ?", 1)
        query.bindString(1, appEidPid)
        // The cursor is closed and the acquired query released in the finally block, even when
        // decoding the events JSON throws.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = query(db, query, false, null)
            try {
                // Only the first row the cursor returns is turned into an entity. An empty result
                // gives null.
                if (cursor.moveToFirst()) {
                    PendingAnalyticsEvents(
                        cursor.getString(cursor.getColumnIndexOrThrow("appEidPid")),
                        mapper.readValue(cursor.getString(cursor.getColumnIndexOrThrow("events")), eventsType)
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                query.release()
            }
        })
    }

    suspend fun delete(appEidPid: String) {
        // The statement is bound before the transaction begins, and it is released after the
        // transaction ends whether or not the update throws. The transaction is marked successful
        // only when executeUpdateDelete returns.
        CoroutinesRoom.execute(db, true, Callable {
            val statement = deleteEvents.acquire()
            statement.bindString(1, appEidPid)
            try {
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                deleteEvents.release(statement)
            }
        })
    }

    private companion object {
        val mapper = jacksonObjectMapper()
        /**
         * The TypeReference keeps the full generic type, so Jackson knows to decode the events
         * column into a list of string-keyed maps.
         */
        val eventsType = object : TypeReference<List<Map<String, Any>>>() {}
    }
}

/**
 * Each call wraps the database in a new access object.
 */
fun PrireRoDB.attributeDao(): AnalyticsEventsDao = AnalyticsEventsDao(this)
