/*
 * Exposes an optional list adapter and a suspending step that fills it for a query string.
 */
package o

import android.widget.ArrayAdapter

/** Owns a list adapter, when one exists, and fills it with entries for a query. */
interface AdapterHost {
    fun adapterOf(): ArrayAdapter<*>?

    suspend fun populate(what: String)
}
