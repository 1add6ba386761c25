/*
 * Sends a GET with query parameters and turns every outcome, whether success, HTTP error or thrown
 * exception, into a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun <T> EventApiClient.getFiltered(flagged: Boolean, rawPath: String, params: Map<String, String>): NetworkResult<T?> {
    return try {
        // flagged paths are rewritten before the request
        val path = if (flagged) EventApiClient.resolvePath(rawPath) else rawPath
        val response = api.getFiltered(path, params)

        // A success with an empty body makes the !! throw, which the catch below reports as an
        // Error built from the exception alone.
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!
            )
        } else {
            val errorString = response.errorBody()?.string()
            NetworkResult.Error(IOException(errorString), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
