/*
 * Keeps push registration state in four private preference files, each opened on first use through
 * the application context held by Injection. Registrations waiting for a retry are flagged true
 * under the event's key, while unregistrations keep their URL under the event id the caller
 * passes. Everything is written with apply and read back from the same lazily opened instances.
 */
package app

import android.content.Context
import android.content.SharedPreferences
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * What push registration keeps between runs, one preferences file per kind and keyed by event
 * ([keyFor]): the push token id the event's node gave back, the app version it was registered
 * with, and the registrations and unregistrations (with their full URL) still to be retried.
 */
class PushTokenStorage {
    /**
     * MODE_PRIVATE limits the files to this app; Injection's context has to be set before any of
     * these preferences is first touched.
     */
    private fun open(name: String): SharedPreferences =
        Injection.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * lazy delays opening each file until its first use and then reuses the same instance.
     */
    val pushTokenIds: SharedPreferences by lazy { open("push_token_ids") }
    val appVersions: SharedPreferences by lazy { open("push_app_versions") }
    val pendingRegistrations: SharedPreferences by lazy { open("push_pending_registrations") }
    val pendingUnregistrations: SharedPreferences by lazy { open("push_pending_unregistrations") }

    /**
     * apply writes in the background: the entry can be read at once, but may not yet be on disk if
     * the process dies.
     */
    fun savePendingRegistration(event: PrireRoEvent) {
        pendingRegistrations.edit().putBoolean(keyFor(event), true).apply()
    }

    /**
     * Unlike registrations, this entry is keyed by the raw eid passed in, not by keyFor.
     */
    fun savePendingUnregistration(eid: String, url: String) {
        pendingUnregistrations.edit().putString(eid, url).apply()
    }

    /** The unregistrations to replay, by event key, each with its URL; null when there is none. */
    fun allPendingUnregistrations(): Map<String, *>? = pendingUnregistrations.all.takeIf { it.isNotEmpty() }

    companion object {
        /** The key an event's entries are stored under: its app EID/PID. */
        @JvmStatic
        fun keyFor(event: PrireRoEvent): String = event.appEIDPID
    }
}
