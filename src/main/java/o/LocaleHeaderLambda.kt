/*
 * Requests a path with an empty parameter map, passing a second map built from the current
 * branding and the default locale. Every outcome is returned as a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.Locale

class LocaleHeaderLambda constructor(private val eventApiClient: EventApiClient, private val path: String) {

    suspend operator fun invoke() : NetworkResult<Any> {
        try {
            val params: Map<String, Any> = emptyMap()
            // The scheme entry takes its value from branding(), not scheme(). toLanguageTag
            // produces a tag such as en-US for the default locale at the time of each call.
            val localeMap = mapOf("scheme" to RateBasedSampler.current().branding(), "Accept-Language" to Locale.getDefault().toLanguageTag())

            val response = eventApiClient.apiService.getWithHeaders(path, params, localeMap)

            if (response.isSuccessful) {
                return NetworkResult.Success(response.body()!!)
            }
            val parseError = response.errorBody()?.string()

            return NetworkResult.Error(IOException(parseError), response.raw().code)

        } catch (ex: Exception) {
            return NetworkResult.Error(ex)
        }

    }
}
