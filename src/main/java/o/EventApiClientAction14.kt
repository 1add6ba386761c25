/*
 * Turns one api.read of dataPath with query parameters into a NetworkResult: Success with the
 * body, Error with the error body text and status for a failed response, Error without a code for
 * a thrown Exception.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend inline fun EventApiClient.readFromFirebase(
    dataPath: String,
    queryParams: Map<String, Any>
): NetworkResult<*> {
    return try {
        val response = api.read(dataPath, queryParams)
        if (response.isSuccessful) {
            // A successful response with an empty body throws here; the catch below returns that
            // as Error.
            NetworkResult.Success(response.body()!!)
        } else {
            // A non-success response keeps the error body text and the HTTP status code.
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (exception: Exception) {
        // Any Exception, coroutine cancellation included, ends here, so none escapes the call.
        NetworkResult.Error(exception)
    }
}
