/*
 * Exposes an untyped flow as a flow of lists of maps, converting each upstream value through a
 * ConvertingCollector with the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertingFlow(private val upstream : Flow<Any?>, private val typeReference : TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {

    /**
     * Emite cada valor de [upstream] convertido con [typeReference].
     */
    override suspend fun collect(collector : FlowCollector<List<Map<String, Any?>>>) {
            val flow = collector
            // Each collect call runs the upstream again, so conversion happens per collection.
            upstream.collect(ConvertingCollector(flow, typeReference))
    }
}
