/*
 * Wraps a flow of JSON strings so that each collect decodes every string into a list of maps
 * through TypeDecodingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeDecodingFlow(private val flow: Flow<String>, private val typeRef: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {

        flow.collect(TypeDecodingCollector(collector, typeRef))
    }
}
