/*
 * Lazily turns a flow of JSON strings into a flow of parsed lists of maps, one per string.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlow(
    private val source: Flow<String>,
    private val valueTypeRef: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // A parse failure propagates and ends collection.
        source.collect(ParsingCollector(collector, valueTypeRef))
    }
}
