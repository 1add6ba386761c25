/*
 * Stores and reads millisecond timestamps by key in the default shared preferences, which are
 * fetched on every access.
 */
package o

import android.content.SharedPreferences
import android.preference.PreferenceManager

/** Named points in time kept in the default preferences (e.g. "appLockTime", when the app lock was last passed). */
object Timestamps {
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(RateBasedSampler.instance.applicationContext)

    /** Milliseconds since the time stored under [key], or -1 when none is stored. */
    @JvmStatic
    fun elapsedSince(key: String): Long {
        val time = preferences.getLong(key, -1L)
        // For example, a time stored 5000 ms ago gives 5000.
        return if (time == -1L) -1L else System.currentTimeMillis() - time
    }

    /** Stores the current time under [key]. */
    @JvmStatic
    fun mark(key: String) {
        // apply writes in the background, so this returns before the value reaches disk.
        preferences.edit().putLong(key, System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
