/*
 * Adapts a downstream map collector so that each incoming value is parsed as a JSON string into a
 * map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<T> {
    /**
     * A value that is not a String fails the cast, and malformed JSON throws from readValue.
     */
    override suspend fun emit(value: T) = collector.emit(ApiRepository.objectMapper().readValue(value as String, reference))
}
