/*
 * Posts an object, flattened to a map, with extra headers and wraps the reply in a NetworkResult;
 * it uses apiService, not api.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun <T> EventApiClient.postWithBody(path: String, event: Any, headers: Map<String, String>): NetworkResult<T?> {
    return try {
        //event to map
        val params: Map<String, Any> = EventApiClient.objectMapper.convertValue(event, object : com.fasterxml.jackson.core.type.TypeReference<Map<String, Any>>() {})

        val response = apiService.sendWithHeaders(path, params, headers)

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
