/*
 * Parses each incoming JSON string into a map with ApiClient's object mapper and forwards it
 * downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class ParsedMapCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : kotlinx.coroutines.flow.FlowCollector<String> {

    
    override suspend fun emit(value: String) {
        // A malformed string makes readValue throw, which aborts the upstream collection.
        collector.emit(
            ApiClient.objectMapper()
                .readValue(
                    value,
                    reference
                )
        )
    }
}
