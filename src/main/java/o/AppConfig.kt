/*
 * Exposes build settings taken from an Environment, plus a random device id for each instance.
 * Callers share one lazily created instance through the companion.
 */
package o

import java.util.UUID

/**
 * The app's build and server configuration: its branding and scheme, the device id it reports, and
 * where the directory backend is (see [Environment]; event nodes come with each event).
 */
class AppConfig(private val env: Environment = Environment.current) {
    /**
     * Generated on first use and kept only for the life of this instance. Another AppConfig, or a
     * new process, gets a different id.
     */
    private val deviceId by lazy { UUID.randomUUID().toString() }

    fun branding(): String = env.scheme

    fun brand(): String = branding()

    fun scheme(): String = env.scheme

    fun deviceId(): String = deviceId

    fun directoryUrl(): String = env.directoryUrl

    /** What the app tells app scripts about itself. */
    fun manifest(): Map<String, Any> =
        mapOf("branding" to branding(), "scheme" to scheme(), "deviceId" to deviceId(), "platform" to "android")

    /**
     * getInstance, current and the instance property all return the same lazily built object.
     */
    companion object {
        @JvmField
        val environment: Environment = Environment.current

        @get:JvmName("instance")
        val instance: AppConfig by lazy { AppConfig() }

        @JvmStatic
        fun getInstance(): AppConfig = instance

        @JvmStatic
        fun current(): AppConfig = instance
    }
}
