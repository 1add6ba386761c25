/*
 * Submits the params map through api.postForm and folds success, HTTP failure and exceptions into
 * one NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun <T> EventApiClient.postWithParams(path: String, params: Map<String, String?>): NetworkResult<T?> {
    return try {
        // Exceptions from this call are returned as Error(e) rather than propagated.
        val response = api.postForm(path, params)

        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!! as T?
            )
        } else {
            val errorString = response.errorBody()?.string()
            NetworkResult.Error(IOException(errorString), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
