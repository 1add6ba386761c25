package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Any?>.emitParsedResponse(
    eventApiClient: EventApiClient,
    url: String,
    params: Map<String, Any?>,
    forceRefresh: Boolean,
    valueTypeRef: TypeReference<*>,
) {
    // The response's JSON text is read with the shared object mapper into the type named by
    // valueTypeRef; a failed request or conversion propagates to the collector.
    val response = eventApiClient
        .request("GET", url, body = params, useCache = !forceRefresh)
    emit(EventApiClient.objectMapper().readValue(response, valueTypeRef))
}
