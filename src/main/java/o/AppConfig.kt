package o

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.models.result.NetworkResult
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * The app's build and server configuration: its branding and scheme, the device id it reports, and
 * the plain JSON calls the event API client makes to the directory backend and the event nodes.
 */
class AppConfig(
    private val env: Environment = Environment.current,
    private val client: OkHttpClient = OkHttpClient()
) {
    private val mapper = jacksonObjectMapper()
    private val deviceId by lazy { UUID.randomUUID().toString() }

    fun branding(): String = env.scheme

    fun brand(): String = branding()

    fun scheme(): String = env.scheme

    fun deviceId(): String = deviceId

    fun directoryUrl(): String = env.directoryUrl

    /** What the app tells app scripts about itself. */
    fun manifest(): Map<String, Any> =
        mapOf("branding" to branding(), "scheme" to scheme(), "deviceId" to deviceId(), "platform" to "android")

    fun get(url: String, headers: Map<String, String>): NetworkResult<Any?> = get(url, headers, Map::class.java)

    /** GETs a JSON answer and reads it as [type]. */
    fun get(url: String, headers: Map<String, String>, type: Class<*>): NetworkResult<Any?> =
        call(Request.Builder().url(url).headers(headers.toHeaders()).get().build(), type)

    fun post(url: String, body: Map<String, *>?, headers: Map<String, String>): NetworkResult<Any?> {
        val json = mapper.writeValueAsString(body ?: emptyMap<String, Any>())
        val request = Request.Builder().url(url).headers(headers.toHeaders())
            .post(json.toRequestBody("application/json".toMediaType())).build()
        return call(request, Map::class.java)
    }

    private fun call(request: Request, type: Class<*>): NetworkResult<Any?> {
        return try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) NetworkResult.Success(mapper.readValue(text.ifEmpty { "{}" }, type))
                else NetworkResult.Error(Exception(response.message), response.code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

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
