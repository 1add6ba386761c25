/*
 * Runs a GET with an optional query map whose values may be null, and reports success, HTTP
 * failure or exception as a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun <T> EventApiClient.getWithParams(path: String, params: Map<String, String?>?): NetworkResult<T?> {
    return try {
        val response = api.getWithQuery(path, params)

        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!! as T?
            )
        } else {
            val errorString = response.errorBody()?.string()
            // Non-2xx responses keep their status code next to the error body text.
            NetworkResult.Error(IOException(errorString), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
