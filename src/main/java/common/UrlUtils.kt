/*
 * Gives the directory backend's base URL and appends encoded query parameters to a URL.
 */
package common

import o.Environment
import okhttp3.HttpUrl.Companion.toHttpUrl

/** URLs of the directory backend's calls. */
object UrlUtils {
    /** The directory backend's base URL (ends with a slash). */
    @JvmStatic
    fun baseUrl(): String = Environment.current.directoryUrl

    /** [url] with [params] added to its query. */
    @JvmStatic
    fun buildUrl(url: String, params: Map<String, String>): String {
        // A malformed URL, or one whose scheme is not http or https, throws
        // IllegalArgumentException here.
        val builder = url.toHttpUrl().newBuilder()
        params.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return builder.build().toString()
    }
}
