/*
 * Parses each incoming JSON string with the shared object mapper and emits the typed result
 * onward.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ParsingCollector(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val valueTypeRef: TypeReference<List<Map<String, Any?>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws here and stops upstream collection.
        collector.emit(EventApiClient.objectMapper().readValue(value, valueTypeRef))
    }
}
