/*
 * The switch lives in a single shared instance; @Volatile makes a change made on one thread
 * visible to readers on others.
 */
package shared

/**
 * The app's switch for features an event can turn on in its settings (the discover agenda): while it
 * is on, the event's own setting decides.
 */
class FeatureFlags private constructor() {
    @Volatile
    var enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    companion object {
        private val instance = FeatureFlags()

        @JvmStatic
        fun getInstance(): FeatureFlags = instance
    }
}
