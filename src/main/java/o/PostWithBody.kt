package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun <T> ViewEventMapper.postWithBody(path: String, event: Any, headers: Map<String, String>): NetworkResult<T?> {
    return try {
        //event to map
        val params = toMap(event)

        val response = api.post(path, params, headers)

        if (response.isSuccessful) {
            // A missing body throws, and the catch below turns it into an Error with no status
            // code.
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
