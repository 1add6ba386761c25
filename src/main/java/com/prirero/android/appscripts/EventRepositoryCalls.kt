/*
 * Adapts the event API client to the calls the app script executors make: plain JSON posts and
 * multipart posts with files. Every call returns a NetworkResult instead of throwing. Exceptions
 * from the client, the HTTP call or JSON parsing become NetworkResult.Error. The multipart path
 * builds its own OkHttp request carrying the event's auth headers and runs it on the IO
 * dispatcher.
 */
package com.prirero.android.appscripts

import app.Injection
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventApiClient
import okhttp3.MultipartBody
import okhttp3.Request

// What the app script executors ask of the event API client (their EventRepository).

fun EventApiClient.isEventInitialized(): Boolean = hasEvent()

/** Posts the script's params to its URL; the JSON answer (a map, or a list for list scripts), or the error. */
suspend fun EventApiClient.postAppScript(resId: String, data: Any): NetworkResult<Any?> =
    try {
        // A null body from the client reads as an empty JSON object, so the caller gets an empty
        // map rather than an error.
        val json = post(resId, data) ?: "{}"
        // Reading into Any yields a map for a JSON object and a list for a JSON array; unparseable
        // text throws and lands in the Error branch.
        NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(json, Any::class.java))
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

/**
 * The feed and notes variants send the same multipart request and differ only in the URL they are
 * given.
 */
suspend fun EventApiClient.postAppScriptFeedWithMedia(resId: String, files: MultipartBody.Part, dataMap: List<MultipartBody.Part>) =
    postMultipart(resId, files, dataMap)

suspend fun EventApiClient.postAppScriptNotesImage(resId: String, files: MultipartBody.Part, dataMap: List<MultipartBody.Part>) =
    postMultipart(resId, files, dataMap)

/** Posts the params part and the file parts as one multipart form, with the event's auth headers. */
private suspend fun EventApiClient.postMultipart(
    url: String,
    params: MultipartBody.Part,
    fileParts: List<MultipartBody.Part>
): NetworkResult<Map<String, Any?>> = withContext(Dispatchers.IO) {
    // The request runs inside withContext(Dispatchers.IO) because execute() blocks the calling
    // thread.
    try {
        // The params part goes first, then the file parts in list order; FORM sends the body as
        // multipart/form-data.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addPart(params)
        fileParts.forEach { body.addPart(it) }
        val request = Request.Builder().url(url).post(body.build())
        // header() replaces any earlier value with the same name, so each auth header name is sent
        // once.
        event.serverAuthHeaders.forEach { (name, value) -> request.header(name, value) }
        // use closes the response even when reading or parsing the body throws.
        Injection.getOkHttpClient().newCall(request.build()).execute().use { response ->
            val text = response.body?.string() ?: ""
            // A non-2xx status becomes an Error carrying the code without parsing the body; for
            // example, a 401 gives Error("HTTP 401 from " + url, 401).
            if (!response.isSuccessful) {
                NetworkResult.Error(IllegalStateException("HTTP ${response.code} from $url"), response.code)
            } else {
                // An empty body reads as {} and gives an empty map. A body that is not a JSON
                // object makes readValue throw, which becomes an Error.
                @Suppress("UNCHECKED_CAST")
                NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(text.ifEmpty { "{}" }, Map::class.java) as Map<String, Any?>)
            }
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
