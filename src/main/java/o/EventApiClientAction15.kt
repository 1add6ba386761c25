/*
 * Wraps one api.fetch of dataPath with query parameters in a NetworkResult, with the same three
 * outcomes as the read helper: the body, the error text with status, or the caught exception.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend inline fun EventApiClient.fetchFromFirebase(
    dataPath: String,
    queryParams: Map<String, Any>
): NetworkResult<*> {
    return try {
        val response = api.fetch(dataPath, queryParams)
        if (response.isSuccessful) {
            // An empty successful body throws here and ends up as Error through the catch below.
            NetworkResult.Success(response.body()!!)
        } else {
            // A failure carries the error body text as the message, plus the HTTP status.
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (exception: Exception) {
        // A caught exception carries no status code.
        NetworkResult.Error(exception)
    }
}
