/*
 * Fetches the data for one branding key over HTTP on the IO dispatcher and wraps it in a success
 * or error result. The response goes through handleResponse with the parser below, which turns the
 * body into a JSON map. Any throwable becomes an error.
 */
package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import app.BaseRepository
import common.HttpRequest

/**
 * Fetches branding data for the given branding key.
 */
class Branding(
    private val branding: String
) : BaseRepository() {

    suspend fun fetch(): NetworkResult<Map<String, Any>> = withContext(Dispatchers.IO) {
        // Declared outside the try so the catch can read its status code. It stays null if
        // building the URL or sending the request throws.
        var response: Response? = null
        try {
            val url = BrandingUrlBuilder.build(branding)
            response = HttpRequest(url).execute()

            val resultFromJSON = handleResponse(response, ::parseTrTreeBrandingResponse)

            NetworkResult.Success(resultFromJSON)
        } catch (e: Throwable) {
            // The status code is only known once a response has been received
            NetworkResult.Error(e, response?.code)
        }
    }

    fun parseTrTreeBrandingResponse(body: ResponseBody): Map<String, Any> {
        val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
        return mapper.readValue(body.byteStream(), BrandingTypeReference())
    }
}
