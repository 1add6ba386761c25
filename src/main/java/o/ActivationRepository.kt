package o

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.net.URI
import androidx.lifecycle.LiveDataScope
import app.BaseRepository
import com.prirero.android.activation.data.PublicAppCodeResponse
import common.HttpRequest
import common.UrlUtils
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import shared.NetworkState

/**
 * Fetches activation endpoints and turns responses into NetworkResult emissions.
 */
class ActivationRepository : BaseRepository() {

    /**
     * Parse response body into [DsPublicLoginExtraResponse].
     */
    fun parseDsPublicLoginExtraResponse(body: ResponseBody): DsPublicLoginExtraResponse =
        ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), DsPublicLoginExtraResponse::class.java)

    /**
     * Parse response body into [TplInvitationResponse].
     */
    fun parseTplInvitationResponse(body: ResponseBody): TplInvitationResponse =
        ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), TplInvitationResponse::class.java)

    fun normalizeUrl(url: String): String =
        URI(
            // prefix relative URLs with the base URL
            when {
                (url.startsWith("http://") || url.startsWith("https://")).not() -> UrlUtils.baseUrl() + url
                else -> url
            }
        ).normalize().toString()

    /**
     * Builds a block that emits [NetworkResult.Loading], then fetches [url] on the IO dispatcher and emits
     * either the body parsed with [parser] or the error together with the response code, if any.
     */
    fun <T> fetchAndCollect(
        url: String,
        branding: String,
        params: Map<String, String>,
        parser: (ResponseBody) -> T
    ): suspend LiveDataScope<NetworkResult<T>>.() -> Unit = {
        val headers = mutableMapOf<String, String>()
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["branding"] = branding
        headers["scheme"] = AppConfig.getInstance().scheme()
        headers["language"] = LocaleUtils.getLanguage()
        headers["deviceId"] = AppConfig.getInstance().deviceId()

        val requestHeaders = headers.toHeaders()

        val rcParams = mutableMapOf<String, String>()
        rcParams["localip"] = NetworkState.ipAddress()

        emit(NetworkResult.Loading)
        withContext(ioDispatcher) {
            // Declared outside the try so the catch can still report the status code when the
            // fetch succeeded but parsing failed.
            var response: Response? = null
            try {
                // A GET of the URL with both parameter sets in its query, as HttpFetcher sends it.
                response = ServiceLocator.getOkHttpClient().newCall(Request.Builder().url(UrlUtils.buildUrl(normalizeUrl(url), params + rcParams)).headers(requestHeaders).get().build()).execute()
                emit(NetworkResult.Success(handleResponse(response, parser)))
            } catch (throwable: Throwable) {
                // The code is null when the fetch itself threw before a response existed.
                emit(NetworkResult.Error(throwable, response?.code))
            }
        }
    }

    /**
     * Gets the activation code that a public app's URL hands out (a GET answered with JSON); a
     * failure comes back as an Error with the status code, if any.
     */
    fun fetchPublicAppCode(url: String): NetworkResult<PublicAppCodeResponse> {
        var response: Response? = null
        return try {
            response = HttpRequest(normalizeUrl(url)).execute()
            NetworkResult.Success(handleResponse(response, ::parsePublicAppCodeResponse))
        } catch (throwable: Throwable) {
            NetworkResult.Error(throwable, response?.code)
        }
    }

    fun parsePublicAppCodeResponse(body: ResponseBody): PublicAppCodeResponse =
        ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), PublicAppCodeResponse::class.java)

    /**
     * Offers [task] to the executor's queue and schedules the next run.
     */
    internal class QueuedRunnable constructor(var user: SerialExecutor, var task: Runnable) : Runnable {
        /**
         * Running this only queues the task; the actual work happens when the executor schedules
         * it.
         */
        override fun run() {
            // A full queue makes offer return false, and the task is rejected loudly rather than
            // dropped.
            if (!user.queue.offer(task)) throw IllegalStateException("cannot enqueue any more runnables")
            user.scheduleNext()
        }
    }
}
