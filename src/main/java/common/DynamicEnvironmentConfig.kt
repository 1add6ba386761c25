/*
 * Builds and sends JSON POST calls to the directory backend. The constructor fixes the URL and the
 * app headers, and buildRequest serialises a body map. execute runs the request on one lazily
 * created OkHttp client shared by every instance.
 */
package common

import com.prirero.android.utils.ObjectMapperFactory
import o.AppConfig
import o.Environment
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * One call to the directory backend: its URL (the backend's base URL, a setting, plus the call's
 * path) and the headers that name the app; builds the call's JSON POST and runs it.
 */
class DynamicEnvironmentConfig(path: String, environment: Environment = Environment.current) {
    /**
     * The base URL and the path are joined as plain text, with no separator added.
     */
    val url: String = environment.directoryUrl + path

    /**
     * Header values are read from AppConfig once, when the object is built.
     */
    val headers: Headers = headersOf(
        "Accept", "application/json",
        "branding", AppConfig.instance.branding(),
        "scheme", AppConfig.instance.scheme(),
        "deviceId", AppConfig.instance.deviceId()
    )

    fun buildRequest(body: Map<String, Any?>): Request {
        val json = ObjectMapperFactory.getObjectMapper().writeValueAsString(body)
        return Request.Builder().url(url).headers(headers)
            .post(json.toRequestBody("application/json".toMediaType())).build()
    }

    companion object {
        private val client by lazy { OkHttpClient() }

        @JvmStatic
        fun execute(request: Request): Response = client.newCall(request).execute()
    }
}
