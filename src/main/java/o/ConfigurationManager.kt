package o

/**
 * The app's switches for the event it shows: whether app scripts run locally, whether content
 * updates are fetched, and how long the home feed waits before preloading.
 */
class ConfigurationManager(
    @Volatile var isEnabled: Boolean = true,
    @Volatile var contentUpdatesEnabled: Boolean = true,
    @Volatile var preloadDelayMillis: Int = 0
) {
    fun areContentUpdatesEnabled(): Boolean = contentUpdatesEnabled

    fun homePreloadDelay(): Int = preloadDelayMillis
}
