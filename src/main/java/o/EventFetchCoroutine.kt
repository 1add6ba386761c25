/*
 * Produces event data for a flow. It first posts the request, then reads the stored response for
 * the same key, filter hash and event id. It either follows that stored row as a stream of decoded
 * maps or emits one decoded snapshot.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class EventFetchCoroutine(
    private val cacheEnabled: Boolean,
    private val eventApiClient: ApiRepository,
    private val key: String,
    private val filters: Map<String, String>,
    private val reference: TypeReference<Map<String, String>>,
    private val headers: Map<String, String>
) {
    // Sends the request first; with caching on and a successful response the stored entry is observed,
    // otherwise the stored entry, if any, is emitted once.
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // runCatching turns any failure from request into null, so a failed request falls through
        // to the one-time read of the stored entry.
        val response = runCatching { eventApiClient.request("POST", key, filters, headers, cacheEnabled) }.getOrNull()

        when {
            // The row is looked up by key, the filters' hashCode (equal maps hash alike) and the
            // event's appEIDPID, or an empty string when there is no event. distinctUntilChanged
            // skips repeated identical rows. flowOn runs this upstream work on the repository
            // dispatcher.
            this@EventFetchCoroutine.cacheEnabled && response != null ->
                eventApiClient.database.appDao()
                    .observeResponse(this@EventFetchCoroutine.key, this@EventFetchCoroutine.filters.hashCode(), this@EventFetchCoroutine.eventApiClient.event.let { event -> if (event != null) event.appEIDPID else "" })
                    .distinctUntilChanged()
                    .let { dbResponses -> ResponseJsonFlow(dbResponses) }
                    .let { messageFlow -> JsonDecodingFlow(messageFlow, MapTypeReference()) }
                    .flowOn(this@EventFetchCoroutine.eventApiClient.dispatcher)
                    .let { mapFlow -> collector.emitAll(mapFlow) }

            else -> this@EventFetchCoroutine.eventApiClient.database.appDao()
                .fetch(this@EventFetchCoroutine.key, this@EventFetchCoroutine.filters.hashCode(), this@EventFetchCoroutine.eventApiClient.event.let { event -> if (event != null) event.appEIDPID else "" })
                ?.let { internalResponse -> collector.emit(ApiRepository.objectMapper.readValue(internalResponse.responseJson, this@EventFetchCoroutine.reference)) }
        }
    }
}
