/*
 * Builds the body of a flow that POSTs the request through ApiClient and then emits lists of maps.
 * When caching is on and the request returns a response, it keeps streaming the stored row for
 * this url, header hash and event id. That stream drops consecutive duplicates, reads out the JSON
 * text, decodes it and runs upstream on the client's dispatcher. Otherwise it looks up the stored
 * row once and emits it decoded, or emits nothing.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class EventLoadLambda(private val cached: Boolean, private val eventApiClient: ApiClient,
                      private val url: String,
                      private val headers: MutableMap<String, Any>,
                      private val typeRef: TypeReference<List<Map<String, Any?>>>,
                      private val params: MutableMap<String, Any?>) : suspend (FlowCollector<List<Map<String, Any?>>>) -> Unit {

    // Requests the data; on success with caching enabled it keeps observing the cached entry,
    // otherwise it emits the stored entry once, if there is one.
    override suspend fun invoke(collector: FlowCollector<List<Map<String, Any?>>>) {

        val response = try {

            eventApiClient.request("POST", url, headers, params, cached)
        } catch (e: Throwable) {

            // Any failure is swallowed and treated as having no response, so control falls to the
            // one-time stored read.
            null
        }

        if (cached && response != null) {

            val hash = headers.hashCode()
            val s = eventApiClient.event?.appEIDPID ?: ""

            collector.emitAll(
                    ReadFieldFlow(
                            eventApiClient.database().appDao().observeResponse(url, hash, s).distinctUntilChanged()
                    ).let { TypeDecodingFlow(it, MapListTypeReference()) }.flowOn(eventApiClient.dispatcher())
            )
        } else {

            val appEIDPID = eventApiClient.event?.appEIDPID ?: ""
            // Uses the same url, header-hash and event-id key as the observed path.
            val cachedResponse: CachedResponse? = eventApiClient.database().appDao().fetch(url, headers.hashCode(), appEIDPID)

            if (cachedResponse != null) {

                collector.emit(
                        ApiClient.objectMapper().readValue(cachedResponse.responseJson, typeRef)
                )
            }
        }
    }
}
