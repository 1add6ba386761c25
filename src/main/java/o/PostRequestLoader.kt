/*
 * Feeds a POST response to a flow collector in one of two ways. When caching is on and the POST
 * returns a value, it streams the cached entry for the key, the params hash and the event
 * namespace as that entry changes, parsed into a list of maps. Otherwise it reads the cached entry
 * once and parses it with typeRef.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class PostRequestLoader(
    private val useCache: Boolean,
    private val eventApiClient: EventApiClient,
    private val key: String,
    private val params: Map<*, *>,
    private val typeRef: TypeReference<*>,
    private val extras: Map<*, *>
)
{
    suspend fun load(
        collector: FlowCollector<Any?>
    ) {
        // A failed POST is swallowed here and sends the loader down the one-shot read path instead
        // of aborting the load.
        val postResponse = runCatching {
            // The raw maps are cast to string-keyed maps without a check. The response itself is
            // used only for the null check below.
            eventApiClient.request("POST", key, params as Map<String, *>, extras as Map<String, *>, useCache = useCache)
        }.getOrNull()

        // Only observes the store when caching is on and the POST returned something, so later
        // store updates keep reaching the collector.
        if (useCache && postResponse != null) {
            // The params hash is the local id, so equal params maps share one stored entry.
            val lid = params.hashCode()
            // Without an event the namespace falls back to an empty string.
            val ns = eventApiClient.event?.appEIDPID ?: ""
            // distinctUntilChanged drops repeated equal rows before parsing. flowOn moves the
            // observing, deduplicating and parsing onto the client's dispatcher, while emission
            // stays in the caller's context. emitAll keeps load suspended for as long as the
            // observed flow runs.
            eventApiClient.database.appDao().observeResponse(key, lid, ns)
                .distinctUntilChanged()
                .let { ResponseJsonFlow(it) }
                .map { json -> EventApiClient.objectMapper.readValue(json, ListOfMapsTypeReference()) }
                .flowOn(eventApiClient.dispatcher)
                .let { flow ->
                    collector.emitAll(flow)
                }
        } else {
            // The same namespace and local id as the observed path, so both paths address one
            // cached entry.
            val ns = eventApiClient.event?.appEIDPID ?: ""
            val lid = params.hashCode()
            // A missing entry emits nothing, leaving the collector without a value.
            eventApiClient.database.appDao().fetch(key, lid, ns)?.let { entry ->
                val model = EventApiClient.objectMapper.readValue(entry.responseJson, typeRef)
                // Here parsing ran in the caller's context, and exactly one value is emitted
                // before load returns.
                collector.emit(model)
            }
        }
    }
}
