package o

import com.prirero.android.domain.data.model.PrireRoEvent
import okhttp3.Interceptor
import okhttp3.Response

/**
 * interface for logging events
 */
@Suppress("KDocMissingDocumentation")
interface Logger {
    /**
     * Logs an event
     *
     * @param event The event to log
     */
    suspend fun log(event: PrireRoEvent, onDone: () -> Unit)

    suspend fun isAvailable(): Boolean

    /**
     * The app's logger (common.ErrorLogger) under this name, as the package's other callers use it
     * (Logger.error, Logger.warn, ...): the same logcat output, nothing more.
     */
    companion object {
        @JvmStatic fun log(message: String?) = common.ErrorLogger.log(message)
        @JvmStatic fun log(error: Throwable) = common.ErrorLogger.log(error)
        @JvmStatic fun logMessage(message: String?) = common.ErrorLogger.logMessage(message)
        @JvmStatic fun logException(error: Throwable?) = common.ErrorLogger.logException(error)
        @JvmStatic fun report(error: Throwable?) = common.ErrorLogger.report(error)
        @JvmStatic fun debug(message: String?) = common.ErrorLogger.debug(message)
        @JvmStatic fun debug(format: String, vararg args: Any?) = common.ErrorLogger.logFormatted(format, *args)
        @JvmStatic fun warn(message: String?) = common.ErrorLogger.warn(message)
        @JvmStatic fun warnException(error: Throwable?, message: String?) = common.ErrorLogger.warnException(error, message)
        @JvmStatic fun error(message: String?) = common.ErrorLogger.error(message)
        @JvmStatic fun error(error: Throwable?, message: String?) = common.ErrorLogger.error(error, message)
    }

    /**
     * Interceptor that adds JSON Accept/Content-Type headers when missing and sets the User-Agent
     */
    class JsonHeadersInterceptor() : Interceptor {

        private val acceptName = "Accept"
        private val contentTypeName = "Content-Type"
        private val jsonValue = "application/json"

        override fun intercept(chain: Interceptor.Chain): Response {

            val original = chain.request()
            val builder = original.newBuilder()

            // Accept and Content-Type are set only when missing, so headers the caller set are
            // kept.
            if (original.header(acceptName) == null) {
                builder.header(acceptName, jsonValue)
            }
            if (original.header(contentTypeName) == null) {
                builder.header(contentTypeName, jsonValue)
            }

            // header() replaces any User-Agent the caller set, so every request carries the
            // client's own value.
            builder.header(
                "User-Agent",
               RateBasedSampler.instance.userAgent,
            )

            return chain.proceed(builder.build())
        }

    }
}
