/*
 * Sends HTTP calls to one absolute URL through the OkHttp client taken from the Injection locator.
 * Every call builds a new Request from httpUrl and the fixed headers, so only url and headers are
 * kept between calls. execute and post block the calling thread until the response comes; enqueue
 * hands the call to OkHttp and returns at once.
 */
package common

import app.Injection
import java.io.IOException
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * One request to a full URL with its headers, sent through the locator's shared OkHttp client:
 * a GET run now ([execute]) or queued ([enqueue], with query parameters), or a POST of bytes.
 */
class HttpRequest @JvmOverloads constructor(
    @JvmField val url: String,
    headers: Map<String, String>? = null
) {
    /**
     * Built once at construction; a null map gives a request with no extra headers.
     */
    @JvmField
    val headers: Headers = (headers ?: emptyMap()).toHeaders()

    /**
     * The content type of every post body, whatever bytes it carries.
     */
    @JvmField
    val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    @Throws(MalformedURLException::class)
    private fun httpUrl(params: Map<String, String>?): HttpUrl {
        val base = url.toHttpUrlOrNull() ?: throw MalformedURLException(url)
        // With no params, the parsed URL is used as given, including any query it already has.
        if (params.isNullOrEmpty()) return base
        val builder = base.newBuilder()
        params.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return builder.build()
    }

    private fun request(params: Map<String, String>?): Request.Builder =
        Request.Builder().url(httpUrl(params)).headers(headers)

    /**
     * The client is fetched from the locator on every call and is not kept in the request.
     */
    private fun client(): OkHttpClient = Injection.getOkHttpClient()

    /**
     * A GET without query parameters; the caller owns the returned Response and must close it.
     */
    @Throws(IOException::class)
    fun execute(): Response = client().newCall(request(null).get().build()).execute()

    /**
     * Sends the same headers, with body posted under the JSON type; a network failure comes out as
     * IOException.
     */
    @Throws(IOException::class)
    fun post(body: ByteArray): Response =
        client().newCall(request(null).post(body.toRequestBody(mediaType)).build()).execute()

    /**
     * Queues a GET with [params] added to the query; [callback] runs on OkHttp's thread.
     */
    @Throws(MalformedURLException::class, CharacterCodingException::class)
    fun enqueue(params: Map<String, String>?, callback: Callback) {
        // A bad URL throws here, synchronously, and the callback is never called; failures after
        // the call is queued reach callback.onFailure instead.
        client().newCall(request(params).get().build()).enqueue(callback)
    }
}
