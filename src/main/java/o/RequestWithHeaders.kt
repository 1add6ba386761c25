/*
 * Sends params with caller-supplied headers through api.request and wraps the reply as a
 * NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun <T> EventApiClient.requestWithHeaders(path: String, params: Map<String, String?>, headers: Map<String, String>): NetworkResult<T?> {
    return try {
        val response = api.request(path, params, headers)

        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!! as T?
            )
        } else {
            val errorString = response.errorBody()?.string()
            // The error body is read once here; a null body gives an IOException whose message is
            // null.
            NetworkResult.Error(IOException(errorString), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
