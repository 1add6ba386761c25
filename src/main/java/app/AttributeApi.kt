/*
 * Writes and deletes the participant's attributes on the active event's node over OkHttp.
 * ApiProvider builds the attribute base URL from the event's API URL. AttributeApi turns each key
 * into one path segment below that URL and sends either a PUT with a JSON body or a DELETE. The
 * blocking call runs on the IO dispatcher.
 */
package app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import o.eventApiUrl

/**
 * The attribute API of the active event's node: the participant's named attributes, each a string
 * or null. [put] sends the value under its key, [remove] drops the key; an unsuccessful answer
 * throws an [IOException] to the caller.
 */
class AttributeApi(private val client: OkHttpClient, private val baseUrl: String) {

    suspend fun put(key: String, value: String?) {
        // A null value is sent as {"value":null}, so the key is kept rather than removed.
        val json = o.EventApiClient.objectMapper.writeValueAsString(mapOf("value" to value))
        send(Request.Builder().url(urlOf(key)).put(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build())
    }

    suspend fun remove(key: String) {
        send(Request.Builder().url(urlOf(key)).delete().build())
    }

    /**
     * addPathSegment percent-encodes the key, so a key that contains "/" stays one segment;
     * toHttpUrl throws on a malformed base URL.
     */
    private fun urlOf(key: String) = baseUrl.toHttpUrl().newBuilder().addPathSegment(key).build()

    /**
     * The blocking execute moves to the IO dispatcher, so callers may suspend from the main
     * thread.
     */
    private suspend fun send(request: Request) = withContext(Dispatchers.IO) {
        // use closes the response whether the call succeeds or throws.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("attribute request failed: HTTP " + response.code)
            }
        }
    }
}

/** The node APIs of the client's active event. */
class ApiProvider(private val eventApiClient: EventApiClient) {

    /** The attributes under `<nodeUrl>/api/v1/eid/<eid>/attributes/` (a "/" ending the node URL dropped). */
    fun attributeApi(): AttributeApi {
        val event = eventApiClient.event
        // Builds a new AttributeApi from the event as it is at the time of this call.
        return AttributeApi(Injection.getOkHttpClient(), event.eventApiUrl() + "attributes")
    }
}

val EventApiClient.apiProvider: ApiProvider get() = ApiProvider(this)
