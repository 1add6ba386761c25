/*
 * Adds a single JSON POST to HttpRequest that turns an error status into an exception.
 */
package app

import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import common.HttpRequest
import java.io.IOException
import okhttp3.Response

/** Another name callers use for [common.HttpRequest]. */
typealias ApiRequest = HttpRequest

/**
 * POSTs [params] as one JSON object, with [extraHeaders] added to the request's own headers; an
 * error status closes the response and becomes a BackEndException.
 */
@Throws(IOException::class)
fun HttpRequest.post(params: Map<String, String>, extraHeaders: Map<String, String>): Response {
    // A new request to the same URL. When a header name appears in both maps, the value from
    // extraHeaders is kept, because map plus keeps the right-hand entry.
    val response = HttpRequest(url, headers.toMap() + extraHeaders)
        .post(ObjectMapperFactory.getObjectMapper().writeValueAsBytes(params))
    if (!response.isSuccessful) {
        // The response is closed before the exception is thrown, because the caller never gets it.
        response.close()
        throw BackEndTask.BackEndException(response.code, response.message)
    }
    return response
}
