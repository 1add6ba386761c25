/*
 * Parses each incoming JSON string into T with the shared mapper and sends the result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class JsonCollector<T> constructor(
        private val collector: FlowCollector<T>,
        private val reference: TypeReference<T>): FlowCollector<String> {

  /**
   * A malformed string makes readValue throw and ends collection.
   */
  override suspend fun emit(value: String) {
    val tTypeReference = EventApiClient.objectMapper()
            .readValue(value, reference)
    collector.emit(
            tTypeReference)
  }
}
