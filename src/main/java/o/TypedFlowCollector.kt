package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/** Decodes each emitted value to `T` via Jackson and forwards it to [collector]. */
class TypedFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<T>,
) : FlowCollector<Any?> {
    /**
     * Conversion failures throw here and end the collection of the upstream flow.
     */
    override suspend fun emit(value: Any?) =
        collector.emit(EventApiClient.objectMapper().convertValue(value, typeReference))
}
