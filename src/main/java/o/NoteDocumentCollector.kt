/*
 * Casts each upstream value to a JSON string, decodes it into T through the shared mapper, and
 * re-emits it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentCollector<T>(
  private val collector: FlowCollector<T>,
  private val reference: TypeReference<T>
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    value as String
    collector.emit(EventApiClient.objectMapper().readValue(value, reference))
  }
}
