/*
 * POSTs params to url through ApiClient, then emits responses read from the app database instead
 * of the request's return value. With valueHash set and a non-null reply it keeps streaming the
 * stored entry as it changes; otherwise it emits the stored entry once, or nothing if none is
 * found.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal class RequestEventFlow(
    private val valueHash: Boolean,
    private val apiClient: ApiClient,
    private val url: String,
    private val params: Map<String, Any>,
    private val reference: TypeReference<Any>,
    private val headers: Map<String, String?>
) : kotlinx.coroutines.flow.Flow<Any> {

    
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any>) {
        // runCatching turns any request failure into null, which sends control to the one-shot
        // lookup below.
        val value: String? = runCatching {
            apiClient.request(
                method = "POST",
                url = url,
                body = params,
                headers = headers,
                useCache = valueHash
            )
        }.getOrNull()

        // After a successful request, keep emitting the stored response as it changes
        if (valueHash && value != null) {
            // Both lookups use url, params.hashCode() and the event parent id, with an empty id
            // when there is no event.
            val hash = params.hashCode()
            val parentId = apiClient.event?.appEIDPID.orEmpty()
            val outputParser = object : TypeReference<Map<String, Any>>() {}

            // distinctUntilChanged drops repeated identical rows before parsing, and flowOn moves
            // the database reads and parsing onto apiClient.dispatcher; this path always parses to
            // a map and ignores reference.
            ParsedMapFlow(
                EventStringFlow(
                    apiClient.database
                        .appDao()
                        .observeResponse(
                            url,
                            hash,
                            parentId
                        )
                        .distinctUntilChanged()
                ),
                outputParser
            )
                .flowOn(apiClient.dispatcher)
                .let { collector.emitAll(it) }
            // Returning here keeps the streaming path from also emitting the one-shot value.
            return
        }

        val event = apiClient.event
        val parentId = if (event != null) {
            event.appEIDPID
        } else {
            ""
        }
        // With no stored row the flow completes without emitting.
        val cachedLog = apiClient.database
            .appDao()
            .fetch(
                url,
                params.hashCode(),
                parentId
            )
            ?: return
        val objectMapper = ApiClient.objectMapper()
        collector.emit(objectMapper.readValue(cachedLog.responseJson, reference))

    }
    }
