package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that emits [List]s of [Map]s containing [String] keys and [Any]? values.
 * @param upstream the [Flow] of JSON [String]s to be converted
 */
class MappedFlow(
    private val upstream: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {

    /**
     * Collects data and converts it to a list of maps by mapping the data from JSON
     * @param collector the collector receiving the converted lists of maps
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Each collect subscribes to upstream again. Each string becomes one list, and a parse
        // failure ends collection with that exception.
        upstream.collect(JsonMappingCollector(collector, reference))
    }
}
