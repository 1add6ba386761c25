/*
 * Wraps the event API client's raw POST and DELETE in typed calls that never throw. Every
 * exception, including a missing answer or a mapping failure, is caught and returned as
 * NetworkResult.Error. Both functions are inline with a reified T, so the answer can be mapped to
 * T's class at the call site.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import o.EventApiClient
import o.api
import retrofit2.HttpException

// The event API client's typed calls as push registration makes them (ApiClient.post<T>,
// ApiClient.delete<T>): the answer is read into T, and a failure comes back as NetworkResult.Error.

/** POSTs [body] to [url] through [client] and reads the JSON answer into T. */
suspend inline fun <reified T> EventApiClient.Companion.post(client: EventApiClient, url: String, body: Any): NetworkResult<T> =
    try {
        // A null answer becomes an IOException, which the catch below turns into an Error.
        val json = client.post(url, body) ?: throw IOException("No answer from $url")
        // Jackson reads the JSON text into T and throws if it doesn't fit.
        NetworkResult.Success(EventApiClient.objectMapper.readValue(json, T::class.java))
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

/** DELETEs [url] on the event's node and reads the answer into T. */
suspend inline fun <reified T> EventApiClient.Companion.delete(client: EventApiClient, url: String): NetworkResult<T> =
    try {
        val response = client.api.delete(url, emptyMap())
        if (response.isSuccessful) {
            NetworkResult.Success(EventApiClient.objectMapper.convertValue(response.body(), T::class.java))
        } else {
            // An answer that is not 2xx keeps its status code next to the HttpException.
            NetworkResult.Error(HttpException(response), response.code())
        }
    } catch (e: Exception) {
        // Network and mapping failures alike come back as an Error without a status code.
        NetworkResult.Error(e)
    }
