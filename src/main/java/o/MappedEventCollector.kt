/*
 * Adapts a flow collector so that each untyped value is converted with the shared event object
 * mapper into T, then forwarded downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class MappedEventCollector<T>(
    private val downstream: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(EventApiClient.objectMapper().convertValue(value, reference))
    }
}
