/*
 * Exposes a flow of JSON strings as a flow of decoded lists of maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodedListFlowCopy(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Decoding runs lazily, once per upstream string, and only while this flow is being
        // collected.
        source.collect(DecodingCollector(collector, reference))
    }
}
