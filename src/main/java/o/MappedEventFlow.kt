/*
 * Wraps an untyped flow so that each collection goes upstream through MappedEventCollector,
 * delivering every value as a string-keyed map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedEventFlow(
    private val upstream: Flow<Any?>,
    private val reference: TypeReference<Map<String, Any>>
) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        upstream.collect(MappedEventCollector(collector, reference))
    }
}
