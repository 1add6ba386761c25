/*
 * Room database base for the app's tables. It keeps the configured callbacks on init, exposes
 * hooks to attach a raw SQLite handle and start invalidation tracking, wraps suspend transactions,
 * and empties every listed table in one transaction. The companion supplies a private preferences
 * file and seven single-step migrations, 1→2 through 7→8, that run no SQL.
 */
package com.prirero.android.domain.db

import android.content.Context
import android.content.SharedPreferences
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import o.AppDao

/**
 * The app's Room database (schema 8; PrireRoDB_Impl is the generated part). The open callback reads
 * the callbacks through [callbacks] and starts the invalidation tracker through [initInvalidationTracker].
 */
abstract class PrireRoDB : RoomDatabase() {

    @JvmField
    var callbacks: List<Callback>? = null

    abstract fun appDao(): AppDao

    override fun init(configuration: androidx.room.DatabaseConfiguration) {
        super.init(configuration)
        // Copied after super.init, so the field stays null until Room has initialised the
        // database.
        callbacks = configuration.callbacks
    }

    fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    fun attachDatabase(db: SupportSQLiteDatabase) {
        // Writes RoomDatabase's protected mDatabase field directly.
        mDatabase = db
    }

    /**
     * Delegates to Room's withTransaction, so block runs in one transaction and a thrown exception
     * rolls it back.
     */
    suspend fun <R> inTransaction(block: suspend () -> R): R = withTransaction(block)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // Foreign keys are checked only at commit, so deleting parent tables before their
            // children in TABLES order cannot fail partway.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            for (table in TABLES) {
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            // Runs even if a DELETE throws; without setTransactionSuccessful the deletions roll
            // back.
            endTransaction()
            // A full WAL checkpoint moves the committed deletions into the main file before VACUUM
            // compacts it; the cursor is closed at once because no result is read.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    companion object {
        /**
         * Every table clearAllTables empties; a table missing from this list keeps its rows after
         * a clear.
         */
        private val TABLES = listOf(
            "event_locks", "accounts", "responses", "events", "analytics_events", "blocked_users", "content_uuids"
        )

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("prirero_db", Context.MODE_PRIVATE)

        @JvmStatic fun firstMigration() = migration(1)
        @JvmStatic fun secondMigration() = migration(2)
        @JvmStatic fun thirdMigration() = migration(3)
        @JvmStatic fun fourthMigration() = migration(4)
        @JvmStatic fun fifthMigration() = migration(5)
        @JvmStatic fun sixthMigration() = migration(6)
        @JvmStatic fun seventhMigration() = migration(7)

        /** A step between older schemas; the SQL of those steps is not in the recovered code, so it changes nothing. */
        private fun migration(from: Int): Migration = object : Migration(from, from + 1) {
            // The empty body only lets Room step the version from `from` to `from + 1`; the schema
            // is left as it was.
            override fun migrate(db: SupportSQLiteDatabase) = Unit
        }
    }
}
