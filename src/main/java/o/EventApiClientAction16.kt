/*
 * Wraps a parameterless api.fetch of dataPath in a NetworkResult, with the same outcomes as the
 * helpers that take query parameters.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend inline fun EventApiClient.readFromFirebase(dataPath: String): NetworkResult<*> {
    return try {
        // Calls fetch with no query parameters, unlike the overload that takes a map.
        val response = api.fetch(dataPath)
        if (response.isSuccessful) {
            // An empty successful body throws here and is returned as Error below.
            NetworkResult.Success(response.body()!!)
        } else {
            // A missing error body gives an IOException with a null message; the status still
            // comes from the raw response.
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
