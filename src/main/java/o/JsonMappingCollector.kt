package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that parses each JSON [String] with [reference] and emits the result to [collector].
 * @param collector the [FlowCollector] receiving the parsed values
 * @param reference the [TypeReference] describing the parsed type
 */
class JsonMappingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
    ) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Parsing happens before emit, so a malformed string throws here and the downstream
        // collector never receives it.
        collector.emit(EventApiClient.objectMapper.readValue(value, reference))
    }
}
