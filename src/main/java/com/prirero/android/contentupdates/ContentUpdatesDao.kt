/*
 * Follows Room's generated pattern. Writes run through CoroutinesRoom.execute inside a
 * transaction. A read acquires a pooled statement, runs it on a cursor and gives both back in
 * finally. The uuids column holds the map as one JSON string, written with writeValueAsString and
 * read back through a TypeReference as Map<String, String>.
 */
package com.prirero.android.contentupdates

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.Callable

/**
 * Reads and writes the `content_uuids` table (appEidPid TEXT primary key, uuids TEXT), as Room
 * generates an access object: the ids map goes through Jackson as one JSON column.
 */
class ContentUpdatesDao(private val db: RoomDatabase) {

    private val upsertRow = object : EntityInsertionAdapter<DBContentUuids>(db) {
        // On a clash with the appEidPid primary key, SQLite's OR REPLACE deletes the existing row
        // and inserts the new one.
        override fun createQuery() = "INSERT OR REPLACE INTO `content_uuids` (`appEidPid`,`uuids`) VALUES (?,?)"
        override fun bind(statement: SupportSQLiteStatement, entity: DBContentUuids) {
            statement.bindString(1, entity.appEIDPID)
            statement.bindString(2, ObjectMapperFactory.getMapper().writeValueAsString(entity.json))
        }
    }

    /** The row of [appEIDPID], or null when none was stored. */
    suspend fun find(appEIDPID: String): DBContentUuids? {
        // The second argument is the number of bound arguments, here 1. acquire hands out a pooled
        // statement that has to be released.
        val statement = RoomSQLiteQuery.acquire("SELECT `appEidPid`, `uuids` FROM `content_uuids` WHERE `appEidPid` = ? LIMIT 1", 1)
        statement.bindString(1, appEIDPID)
        // false means the read runs outside a transaction. The cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = query(db, statement, false, null)
            try {
                if (cursor.moveToFirst()) {
                    DBContentUuids(
                        cursor.getString(0),
                        ObjectMapperFactory.getMapper().readValue(cursor.getString(1), object : TypeReference<Map<String, String>>() {})
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                // Released in finally, so the statement goes back to the pool even when reading
                // the cursor or parsing the JSON throws.
                statement.release()
            }
        })
    }

    /** Stores [entity], replacing the row of the same event. */
    suspend fun upsert(entity: DBContentUuids) {
        // true runs the insert inside a transaction.
        CoroutinesRoom.execute(db, true, Callable { upsertRow.insert(entity) })
    }
}

/** The access object of the database's `content_uuids` table. */
fun PrireRoDB.contentUpdatesDao(): ContentUpdatesDao = ContentUpdatesDao(this)
