/*
 * Type aliases for the cached response entity, plus an abstract Room deletion adapter whose bind
 * step is handed to bindKey.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

// The app's cached server response (the `responses` table) under its other name.
typealias CachedResponse = DBCachedResponse
typealias LogEntry = DBCachedResponse

/** Room's deletion adapter, whose statements bind their entity's key through [bindKey]. */
abstract class EntityDeleteStatement(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<Any?>(database) {

    abstract fun bindKey(statement: SupportSQLiteStatement, entity: Any?)

    /**
     * Subclasses supply only the key binding, and Room calls bind for each entity it deletes.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) = bindKey(statement, entity)
}
