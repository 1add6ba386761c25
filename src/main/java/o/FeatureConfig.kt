package o

/** The features an event turns on through its dynamic extensions and its app/manifest config. */
interface FeatureConfig {
    fun isPersonDynamicExtension(extension: String): Boolean
    fun update(extensions: Map<String, Any?>?, config: Map<String, Any?>?)
    fun isDynamicContentUpdateMessagesEnabled(): Boolean
    // The toasts on event state changes are the dynamic content update messages
    fun isStateChangeToastEnabled(): Boolean = isDynamicContentUpdateMessagesEnabled()
    fun isDynamicContentUpdateEnabled(): Boolean
    fun isLocalNavigationEnabled(): Boolean
    // The names the config goes by as ConfigurationManager (content updates, local app scripts, the
    // home sources' preload delay)
    fun areContentUpdatesEnabled(): Boolean = isDynamicContentUpdateEnabled()
    val isEnabled: Boolean get() = isLocalNavigationEnabled()
    fun homePreloadDelay(): Long = loadDelayMillis()
    fun refreshThrottle(): Int
    fun loadDelayMillis(): Long
    fun isFeedVersionSupported(): Boolean
    fun isOfflineModeEnabled(): Boolean
    fun isNotificationsBeforeVersion(): Boolean
    fun isNativeFrontloaderBeforeVersion(): Boolean
    fun isBlockingUsersEnabled(): Boolean

    companion object {
        /** The app's one feature config. */
        @JvmStatic
        val current: FeatureConfig by lazy { RemoteConfig() }
    }
}
