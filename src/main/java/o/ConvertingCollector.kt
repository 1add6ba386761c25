/*
 * Adapts an untyped collector: each value emitted into it is converted by the shared Jackson
 * mapper to the target type before the typed downstream collector receives it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector<T>(
    private val collector : FlowCollector<T>,
    private val typeReference : TypeReference<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value : Any?) {
            val mapper = EventApiClient.objectMapper
        collector.emit(mapper.convertValue(value, typeReference))
    }
}
