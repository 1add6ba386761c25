/*
 * Keeps push-token bookkeeping in four SharedPreferences files, each obtained by name from
 * CrashReportsFeature.preferences. save records an event's eid in the retry store under a key from
 * makeKey. put records an eid by token in the delete-failed store, and deletedEntries reads that
 * store back. The nested SQLiteProgramBinder forwards statement bindings to an SQLiteProgram.
 */
package o

import android.content.SharedPreferences
import android.database.sqlite.SQLiteProgram
import com.prirero.android.domain.data.model.PrireRoEvent

class PushTokenStore private constructor(
    val pushPrefs: SharedPreferences,
    val retryPrefs: SharedPreferences,
    val deletePrefs: SharedPreferences,
    var appVersionPrefs: SharedPreferences,
) {

    constructor() : this(
        CrashReportsFeature.preferences("push_token_preferences"),
        CrashReportsFeature.preferences("push_token_retry_preferences"),
        CrashReportsFeature.preferences("push_token_delete_failed_preferences"),
        CrashReportsFeature.preferences("app_version_preferences"),
    )

    fun save(event: PrireRoEvent) {
        val key = makeKey(event)
        // apply() queues the write without waiting for it, and saving under an existing key
        // replaces its eid.
        retryPrefs.edit().putString(key, event.eid).apply()
    }

    /**
     * Put token to the storage
     */
    fun put(token: String, eid: String) {
        // Keyed by token, so a second put for the same token replaces the stored eid.
        deletePrefs.edit().putString(token, eid).apply()
    }

    fun deletedEntries(): Map<String, *>? {
        var result: Map<String, *>? = null
        // Any exception is swallowed, so a null result means the read failed, while an empty map
        // means the store has no entries.
        try {
            result = deletePrefs.all
        } catch (ignore: Exception) {
        }
        return result
    }

    /** Forwards statement bindings to an Android [SQLiteProgram]. */
    open class SQLiteProgramBinder private constructor() : StatementBinder {
        /**
         * Every method dereferences this with !!, so a binder built with null throws on its first
         * call.
         */
        private var program: SQLiteProgram? = null

        constructor(program: SQLiteProgram?) : this() {
            this.program = program
        }

        final override fun bindBlob(index: Int, value: ByteArray?) {
            program!!.bindBlob(index, value)
        }

        final override fun bindDouble(index: Int, value: Double) {
            program!!.bindDouble(index, value)
        }

        final override fun bindLong(index: Int, value: Long) {
            program!!.bindLong(index, value)
        }

        final override fun bindNull(index: Int) {
            program!!.bindNull(index)
        }

        final override fun bindString(index: Int, value: String?) {
            program!!.bindString(index, value)
        }

        override fun close() {
            program!!.close()
        }
    }

    companion object{
        @JvmStatic
        fun makeKey(event: PrireRoEvent): String {
            // Joins eid, pid and SauronBeacon.currentId() with no separator, so the key depends on
            // that id's value at the time of the call.
            return event.eid + event.pid + SauronBeacon.currentId()
        }
    }
}
