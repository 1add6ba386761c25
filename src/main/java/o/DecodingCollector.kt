/*
 * Parses each incoming JSON string with the mapper from EventApiClient.objectMapper() and forwards
 * the resulting list of maps to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingCollector(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val json = value
        val mapper: ObjectMapper = EventApiClient.objectMapper()
        // Malformed JSON throws here, so nothing is emitted and the exception propagates out of
        // collect.
        val parsed = mapper.readValue<List<Map<String, Any?>>>(json, reference)
        collector.emit(parsed)
    }
}
