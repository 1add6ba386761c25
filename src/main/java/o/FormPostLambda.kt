/*
 * Posts params with a headers map to a path through postMap, and wraps the outcome in a
 * NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class FormPostLambda constructor(private val eventApiClient: EventApiClient, private val path: String, private val params: Map<String, Any>, private val headers: Map<String, Any>) {

    suspend operator fun invoke() : NetworkResult<Any>{


        try {

            val response = eventApiClient.apiService.postMap(path, params, headers)

            if (response.isSuccessful) {
                return NetworkResult.Success(response.body()!!)
            }
            val parseError = response.errorBody()?.string()

            // On a status outside 200–299, the error body text, which may be null, becomes the
            // IOException message, and the raw HTTP code is passed with it.
            return NetworkResult.Error(IOException(parseError), response.raw().code)

        } catch (ex: Exception) {
            return NetworkResult.Error(ex)
        }
    }

}
