/*
 * Sends params and a headers map to a path through sendWithHeaders, and returns a NetworkResult in
 * the same success and error shape as the other request classes here.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class HeadersPostLambda constructor(private val eventApiClient: EventApiClient, private val path: String, private val params: Map<String, Any>, private val headers: Map<String, Any>){

    suspend operator fun invoke() : NetworkResult<Any>{


        try {

            val response = eventApiClient.apiService.sendWithHeaders(path, params, headers)

            if (response.isSuccessful) {
                return NetworkResult.Success(response.body()!!)
            }
            val parseError = response.errorBody()?.string()

            return NetworkResult.Error(IOException(parseError), response.raw().code)

        } catch (ex: Exception) {
            // Any exception, including a network failure or a null success body hitting !!, yields
            // an Error with no status code.
            return NetworkResult.Error(ex)
        }
    }

}
