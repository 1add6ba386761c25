/*
 * Cold flow that decodes each JSON string from its source into a map. Nothing runs until collect,
 * and each collect subscribes to the source again.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(private val source: Flow<String>, private val typeReference: TypeReference<Map<String, Any>>) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        source.collect(JsonDecodingCollector(collector, typeReference))
    }
}
