/*
 * Turns a flow of JSON strings into a flow of T by giving each downstream collector a parsing
 * JsonCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingFlow<T: Any> constructor(
        private val source: Flow<String>,
        private val type: TypeReference<T>): Flow<T> {

  override suspend fun collect(collector: FlowCollector<T>) {
    source.collect(JsonCollector(collector, type))
  }
}
