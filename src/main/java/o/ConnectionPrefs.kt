/*
 * Keeps one flag in the default shared preferences of the sampler's application context, fetching
 * the preferences on every access. The flag reads false until it is first written.
 */
package o

import android.content.SharedPreferences
import android.preference.PreferenceManager
import shared.NetworkState

/**
 * The connectivity receiver's stored state: whether the device was last seen connected, and the
 * address it is connected with now (its IPv4 address, "" without one).
 */
object ConnectionPrefs {
    private const val KEY_CONNECTED = "connectivity_connected"

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(RateBasedSampler.instance.applicationContext)

    @JvmStatic
    fun isConnected(): Boolean = preferences.getBoolean(KEY_CONNECTED, false)

    @JvmStatic
    fun setConnected(connected: Boolean) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putBoolean(KEY_CONNECTED, connected).apply()
    }

    /**
     * Read live from NetworkState on every call, never from the preferences.
     */
    @JvmStatic
    fun currentId(): String = NetworkState.ipAddress()
}
