package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that converts each value of [upstream] with Jackson using [typeReference].
 */
class TypedFlow(
    private val upstream: Flow<Any?>,
    private val typeReference: TypeReference<Any>,
) : Flow<Any?> {
    /**
     * Nothing is collected until a collector subscribes, and each collect restarts upstream.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The collector is cast unchecked to the Any type reference.
        upstream.collect(TypedFlowCollector(collector, typeReference))
    }
}
