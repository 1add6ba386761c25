/*
 * Sends a DELETE with query parameters and wraps the reply, or any thrown exception, in a
 * NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventApiClient.deleteRequest(url: String, query: Map<String, Any?>): NetworkResult<Any?> {
  return try {
    val response = service.delete(url, query)
    if (response.isSuccessful) {
      // A null body throws here and is reported as an Error by the catch below.
      NetworkResult.Success(response.body()!!)
    } else {
      // Failed replies keep the error body text and the HTTP status code.
      NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
  } catch (e: Exception) {
    NetworkResult.Error(e)
  }
}
