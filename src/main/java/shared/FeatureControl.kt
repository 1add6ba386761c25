/*
 * Each Feature reads its setting from the loaded event on every isEnabled call; nothing is cached.
 */
package shared

import app.Injection

/**
 * The features an event turns on in its settings ("eventSettings" of the event document). A
 * feature is on while the current event's setting under its key is `true`, or is an object whose
 * "enabled" is not `false`; with no event loaded, or no such setting, it is off.
 */
object FeatureControl {

    /** The home feed ("home-feed"): the blocks list home shown as the compose home feed. */
    @JvmField
    val homeFeed = Feature("home-feed")

    class Feature(val settingsKey: String) {

        val isEnabled: Boolean
            get() {
                val repository = Injection.getEventApiClient()
                if (!repository.hasEvent()) return false
                // Example: {"enabled": false} is off, {} or {"enabled": "no"} is on, and the
                // string "true" is off, because only Boolean and Map values count.
                return when (val setting = repository.event.eventSettings?.get(settingsKey)) {
                    is Boolean -> setting
                    is Map<*, *> -> setting["enabled"] as? Boolean ?: true
                    else -> false
                }
            }
    }
}
