package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/** Decodes each emitted JSON string to [T] via Jackson and forwards it to [collector]. */
class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>,
) : FlowCollector<String> {
    /**
     * Malformed JSON throws here and stops the upstream collection.
     */
    override suspend fun emit(value: String) =
        collector.emit(EventApiClient.objectMapper().readValue(value, reference))
}
