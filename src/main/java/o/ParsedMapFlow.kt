/*
 * Turns a flow of JSON strings into a flow of maps; collecting it collects the source through a
 * ParsedMapCollector, parsing each string as it arrives.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class ParsedMapFlow(
    private val flow: kotlinx.coroutines.flow.Flow<String>,
    private val reference: TypeReference<Map<String, Any>>
) : kotlinx.coroutines.flow.Flow<Map<String, Any>> {

    
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Map<String, Any>>) {
        flow.collect(
            ParsedMapCollector(
                collector = collector,
                reference = reference
            )
        )
    }
}
