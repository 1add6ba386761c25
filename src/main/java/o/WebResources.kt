/*
 * Four small collaborators work together here. WebResourceSource decides which auth headers a URL
 * gets, and WebResourceFetcher builds and runs the OkHttp request off the caller's thread.
 * WebResourceResolver picks the MIME type and encoding for the answer, and WebUrlPolicy says
 * whether auth parameters stay in URLs. The Injection extensions build a new source, resolver and
 * fetcher on each call, while pageMonitor always returns this file's single idling resource.
 */
package o

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.test.espresso.idling.CountingIdlingResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// How JsWebView loads its pages' resources itself (shouldInterceptRequest): through the app's HTTP
// client, with the active event's auth headers in place of the auth query parameters it strips.

/** Where the web view's requests are authorised: the active event's node server and its auth headers. */
class WebResourceSource(private val eventApiClient: EventApiClient) {
    /** The event's auth headers for a request to its node server; none for any other host. */
    fun authHeaders(url: String): Map<String, String> {
        // With no active event there is no node server, so no headers are added.
        if (!eventApiClient.hasEvent()) return emptyMap()
        val nodeUrl = eventApiClient.event.nodeUrl
        // The prefix test alone would accept a host that merely begins with the node's host. Both
        // URLs are therefore parsed and their hosts and ports compared, and a URL that fails to
        // parse gets no headers.
        if (nodeUrl.isNullOrEmpty() || !url.startsWith(nodeUrl)) return emptyMap()
        val target = url.toHttpUrlOrNull()
        val node = nodeUrl.toHttpUrlOrNull()
        if (target == null || node == null || target.host != node.host || target.port != node.port) return emptyMap()
        // Headers with null or empty values are dropped before they reach the request.
        return eventApiClient.event.serverAuthHeaders.filterValues { !it.isNullOrEmpty() }
    }
}

/** Works out the MIME type and text encoding a fetched resource is handed to the web view with. */
class WebResourceResolver {
    /** The type guessed from the URL's extension first, else the server's Content-Type, else HTML. */
    fun mimeType(guessed: String?, contentType: String?): String {
        if (!guessed.isNullOrEmpty()) return guessed
        // A Content-Type of "text/plain; charset=ISO-8859-1" gives text/plain here, without its
        // parameters, and ISO-8859-1 from encoding. A header that fails to parse counts as
        // missing.
        val media = contentType?.toMediaTypeOrNull() ?: return "text/html"
        return media.type + "/" + media.subtype
    }

    /** The charset of the server's Content-Type, UTF-8 when it names none. */
    fun encoding(contentType: String?): String =
        contentType?.toMediaTypeOrNull()?.charset()?.name() ?: "UTF-8"
}

/** Fetches one resource of a page over HTTP. */
class WebResourceFetcher(private val client: OkHttpClient) {
    /**
     * Requests [rewrittenUrl] with the page's request headers, the headers and body the page's script
     * sent ([payload], for XMLHttpRequests) and the event's auth headers. Gives null (the web view
     * then loads the URL itself) for methods other than GET and POST or when the request fails.
     */
    suspend fun fetch(
        source: WebResourceSource,
        resolver: WebResourceResolver,
        mimeType: String?,
        decodedUrl: String,
        rewrittenUrl: String,
        request: WebResourceRequest,
        payload: JsWebView.InterceptedRequest?
    ): WebResourceResponse? {
        // A request without a method is treated as a GET.
        val method = request.method ?: "GET"
        if (method != "GET" && method != "POST") return null
        val builder = Request.Builder().url(rewrittenUrl)
        // OkHttp's header() replaces any earlier value with the same name, so the order sets
        // precedence. Auth headers override the script's headers, which override the page's.
        request.requestHeaders?.forEach { (name, value) -> builder.header(name, value) }
        payload?.headers?.forEach { (name, value) -> builder.header(name, value) }
        source.authHeaders(decodedUrl).forEach { (name, value) -> builder.header(name, value) }
        if (method == "POST") {
            // The body's type comes from the script's Content-Type, matched in any letter case.
            // Without one the body has no media type, and with no payload the POST body is empty.
            val type = payload?.headers?.entries?.firstOrNull { it.key.equals("Content-Type", true) }?.value
            builder.post((payload?.body ?: "").toRequestBody(type?.toMediaTypeOrNull()))
        }
        // execute() blocks, so the call runs on the IO dispatcher instead of the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                val response = client.newCall(builder.build()).execute()
                // A response without a body gives null, so the web view loads the URL itself.
                val body = response.body ?: return@withContext null
                val contentType = response.header("Content-Type")
                val headers = HashMap<String, String>()
                // header(name) returns the last value of a repeated header, so only one value per
                // name is passed on.
                response.headers.names().forEach { name -> response.header(name)?.let { headers[name] = it } }
                // The web view refuses an empty reason phrase.
                val reason = response.message.ifEmpty { if (response.isSuccessful) "OK" else "Error" }
                // The WebResourceResponse constructor can reject a status or reason with
                // IllegalArgumentException. In that case the response is closed and null lets the
                // web view load the URL itself.
                try {
                    WebResourceResponse(
                        resolver.mimeType(mimeType, contentType), resolver.encoding(contentType),
                        response.code, reason, headers, body.byteStream()
                    )
                } catch (e: IllegalArgumentException) {
                    response.close()
                    null
                }
            } catch (e: java.io.IOException) {
                // Only I/O failures are logged and turned into null; any other exception leaves
                // this method.
                Logger.warnException(e, "Unable to fetch $rewrittenUrl")
                null
            }
        }
    }
}

/** Whether page URLs keep their auth_key/private_key parameters (else they go as headers). */
class WebUrlPolicy(private val keepAuthParams: Boolean) {
    fun keepsAuthParams(): Boolean = keepAuthParams
}

/**
 * One counter shared by every caller of pageMonitor.
 */
private val webPageMonitor = CountingIdlingResource("webViewPage")

// What JsWebView takes from the service locator.
fun app.Injection.resourceSource(): WebResourceSource = WebResourceSource(getEventApiClient())
fun app.Injection.resourceResolver(): WebResourceResolver = WebResourceResolver()
/**
 * Each call builds a new fetcher around the app's OkHttpClient.
 */
fun app.Injection.resourceFetcher(): WebResourceFetcher = WebResourceFetcher(getOkHttpClient())
// The fetcher sends the auth headers, so the parameters are stripped from page URLs.
val app.Injection.urlPolicy: WebUrlPolicy get() = WebUrlPolicy(false)
fun app.Injection.pageMonitor(): CountingIdlingResource = webPageMonitor
