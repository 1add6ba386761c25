package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect starts a new collection of the source, and every JSON string it emits is
 * decoded and forwarded in order.
 */
internal class DecodedListFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Decodes each emitted JSON string into a list of maps.
        source.collect(DecodingCollector(collector, reference))
    }
}
