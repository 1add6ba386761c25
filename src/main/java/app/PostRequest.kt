/*
 * Posts to any URL and maps the reply, or a thrown exception, into a NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventApiClient.postRequest(
  url: String,
  body: Map<String, Any?>?,
  query: Map<String, Any?>?
): NetworkResult<Any?> {
  return try {
    // A null body is sent as an empty map, while a null query is passed on unchanged.
    val response = service.post(url, body ?: mapOf(), query)
    if (response.isSuccessful) {
      NetworkResult.Success(response.body()!!)
    } else {
      NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
  } catch (e: Exception) {
    NetworkResult.Error(e)
  }
}
