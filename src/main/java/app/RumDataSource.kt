/*
 * Sends events, batches and traces through RumApi on an IO dispatcher and converts each response
 * into a NetworkResult. Batch and trace calls first merge client attributes into the parsed event
 * string. Exceptions thrown inside a call are caught and returned as NetworkResult.Error, not
 * rethrown.
 */
package app

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException
import java.util.Locale
import java.util.TimeZone

/**
 * Sends requests through [RumApi] on an IO dispatcher and wraps each response in a [NetworkResult].
 */
class RumDataSource private constructor(
    private val rumApi: RumApi,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * The primary constructor is private, so outside code always gets Dispatchers.IO.
     */
    constructor(rumApi: RumApi) : this(rumApi, Dispatchers.IO)

    suspend fun sendEvent(applicationId: String, json: Map<String, Any>) =
        withContext(ioDispatcher) {
            return@withContext try {
                rumApi.sendEvent(applicationId, json).toNetworkResult()
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }

    suspend fun sendBatch(applicationId: String, eventStr: String, json: Map<String, Any>) =
        withContext(ioDispatcher) {
            // The catch also covers a JSON parse failure in buildAttributes and a null body on
            // success.
            return@withContext try {
                rumApi.sendBatch(applicationId, buildAttributes(eventStr), json).toNetworkResult()
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }

    suspend fun sendTrace(applicationId: String, eventStr: String, json: Map<String, Any>) =
        withContext(ioDispatcher) {
            return@withContext try {
                rumApi.sendTrace(applicationId, buildAttributes(eventStr), json).toNetworkResult()
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }

    /**
     * A 2xx response with a null body throws at !!. A 404 becomes Error(IOException(error body
     * text), 404).
     */
    private fun <T : Any> Response<T>.toNetworkResult(): NetworkResult<T> =
        if (isSuccessful) {
            NetworkResult.Success(
                body()!!
            )
        } else {
            NetworkResult.Error(
                IOException(errorBody()?.string()),
                raw().code
            )
        }

    companion object {
        /**
         * Parses the given JSON (or starts from an empty map) and adds the client's
         * platform, environment, timezone, language and version.
         */
        @Throws(JsonProcessingException::class)
        private fun buildAttributes(eventStr: String?): MutableMap<String, Any> = (eventStr?.let {
            ObjectMapperFactory.create().readValue(it, object : TypeReference<MutableMap<String, Any>>() {})
        } ?: mutableMapOf<String, Any>()).also {
            it["platform"] = "android"
            it["env"] = "native"
            it["timezone"] = TimeZone.getDefault()
            it["lang"] = Locale.getDefault().toLanguageTag()
            it["version"] = "2.19.1"
        }

    }


}
