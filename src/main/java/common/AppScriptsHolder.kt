/*
 * Serves the active event's action configs as a map from action id to config. The map is read
 * fresh from the event client on every call, through one shared instance.
 */
package common

import app.Injection
import o.EventApiClient

/** The actions the active event configures (its eventActions), each by its id. */
class AppScriptsHolder private constructor() {

    /** Each action's config by its id; empty while no event is active. */
    fun getActionMap(): Map<String, Map<String, Any>> {
        val eventApiClient: EventApiClient = Injection.getEventApiClient()
        // With no active event the result is an empty map, not an error.
        if (!eventApiClient.hasEvent()) return emptyMap()
        // Entries whose value is not a map are dropped. The cast assumes the maps that remain have
        // string keys.
        @Suppress("UNCHECKED_CAST")
        return eventApiClient.event.eventActions.filterValues { it is Map<*, *> } as Map<String, Map<String, Any>>
    }

    companion object {
        private val instance = AppScriptsHolder()

        @JvmStatic
        fun getInstance(): AppScriptsHolder = instance
    }
}
