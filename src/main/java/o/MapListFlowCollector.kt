/*
 * Adapter collector that parses each incoming JSON string into the given list-of-maps type with
 * EventApiClient's object mapper and passes the result downstream. A parse error is thrown out of
 * emit and ends the collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class MapListFlowCollector(
    private val base: FlowCollector<List<Map<String, Any>>>,
    private val type: TypeReference<List<Map<String, Any>>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val objectMapper = EventApiClient.objectMapper()
        val parsedValue = objectMapper.readValue(value, type)
        base.emit(parsedValue)
    }
}
