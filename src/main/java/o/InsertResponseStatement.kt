/*
 * Stores a CachedResponse row in responses, binding endPoint, appEIDPID, paramsHash and
 * responseJson in that order; null strings bind as NULL.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class InsertResponseStatement(database: RoomDatabase) : EntityInsertionAdapter<Any?>(database) {
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        val response = entity as CachedResponse
        if (response.endPoint == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, response.endPoint)
        }
        if (response.appEIDPID == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, response.appEIDPID)
        }
        // paramsHash is widened to Long for bindLong, keeping its sign, e.g. -7 stays -7.
        statement.bindLong(3, response.paramsHash.toLong())
        if (response.responseJson == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, response.responseJson)
        }
    }

    /**
     * OR REPLACE lets a write that conflicts with an existing row on a unique constraint replace
     * that row.
     */
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"
    }
}
