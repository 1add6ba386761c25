package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Any?>.emitParsedResponse(
    viewEventMapper: ViewEventMapper,
    url: String,
    params: Map<String, Any?>,
    forceRefresh: Boolean,
    valueTypeRef: TypeReference<*>,
) {
    // The response's JSON text is read with the shared object mapper into the type named by
    // valueTypeRef; a failed request or conversion propagates to the collector.
    val response = viewEventMapper
        .request("GET", url, body = params, useCache = !forceRefresh)
    emit(ViewEventMapper.objectMapper().readValue(response, valueTypeRef))
}
