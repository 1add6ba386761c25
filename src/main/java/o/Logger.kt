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
               ClientInfo.getInstance().userAgent(),
            )

            return chain.proceed(builder.build())
        }

    }
}
