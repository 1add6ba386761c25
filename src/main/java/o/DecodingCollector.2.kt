/*
 * Decodes each upstream JSON string into a T with the shared mapper and forwards it to the wrapped
 * collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class DecodingCollector<T>(
  private val collector: FlowCollector<T>,
  private val reference: TypeReference<T>
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    value as String
    collector.emit(EventApiClient.objectMapper().readValue(value, reference))
  }
}
