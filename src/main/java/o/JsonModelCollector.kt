/*
 * Sits between a flow of JSON strings and a downstream collector: each string is parsed by
 * EventApiClient's object mapper into typeRef's type, then passed on.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonModelCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<*>
)
    : FlowCollector<Any?>
{
    /**
     * Each value must be a JSON string; a non-string fails the cast before parsing.
     */
    override suspend fun emit(value: Any?) {
        val model = EventApiClient.objectMapper().readValue(value as String, typeRef)
        collector.emit(model)
    }
}
