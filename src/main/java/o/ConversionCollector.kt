/*
 * Sits between a string flow and a typed collector, parsing each JSON string into T before passing
 * it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ConversionCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A Jackson parse failure throws out of emit and ends the collection.
        val converted = EventApiClient.objectMapper().readValue<T>(value, reference)
        collector.emit(converted)
    }
}
