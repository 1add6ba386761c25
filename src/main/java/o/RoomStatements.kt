package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

// Room's statement classes under the names the app's statements use.
typealias EntityInsertStatement = EntityInsertionAdapter<Any?>
typealias SharedSqlStatement = SharedSQLiteStatement
typealias BindableStatement = SupportSQLiteStatement

// The app's cached server response (the `responses` table) under its other name.
typealias CachedResponse = DBCachedResponse
typealias LogEntry = DBCachedResponse

/** Room's deletion adapter, whose statements bind their entity's key through [bindKey]. */
abstract class EntityDeleteStatement(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<Any?>(database) {

    abstract fun bindKey(statement: BindableStatement, entity: Any?)

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) = bindKey(statement, entity)
}
