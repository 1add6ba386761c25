/*
 * Sends a POST with the caller's fields plus a map of device values to the given path, and turns
 * every outcome into a NetworkResult instead of throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class DeviceParamsLambda constructor(private val eventApiClient: EventApiClient, private val path: String, private val fields: Map<String, Any>){

    suspend operator fun invoke() : NetworkResult<Any>{
        try {
            // The device values are looked up on each invoke rather than at construction.
            val deviceMap = mapOf("branding" to RateBasedSampler.current().branding(), "scheme" to RateBasedSampler.current().scheme(), "language" to LanguageProvider.language(),
                "deviceId" to RateBasedSampler.current().deviceId())
            val response = eventApiClient.apiService.postWithParams(path, fields, deviceMap)

            if (response.isSuccessful) {
                // A successful response with a null body makes !! throw; the catch below turns
                // that into an Error without a status code.
                return NetworkResult.Success(response.body()!!)
            }
            val parseError = response.errorBody()?.string()

            return NetworkResult.Error(IOException(parseError), response.raw().code)

        } catch (ex: Exception) {
            return NetworkResult.Error(ex)
        }
    }

}
