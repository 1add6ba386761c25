/*
 * Uploads one multipart part together with a list of further parts to the given path, and maps the
 * response to a NetworkResult so that callers never receive an exception.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import okhttp3.MultipartBody

class EventUploadLambda constructor(private val eventApiClient: EventApiClient, private val path: String, private val part: MultipartBody.Part, private val parts: List<MultipartBody.Part>){

    suspend operator fun invoke() : NetworkResult<Any>{


        try {

            val response = eventApiClient.apiService.uploadPart(path, part, parts)

            if (response.isSuccessful) {
                // A null body on success makes !! throw, and the catch turns that into an Error
                // without a status code.
                return NetworkResult.Success(response.body()!!)
            }
            val parseError = response.errorBody()?.string()

            return NetworkResult.Error(IOException(parseError), response.raw().code)

        } catch (ex: Exception) {
            return NetworkResult.Error(ex)
        }
    }

}
