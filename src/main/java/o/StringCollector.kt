/*
 * Casts each value to a nullable CachedResponse and forwards only non-null response JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class StringCollector<T>(
  private val collector: FlowCollector<String>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    (value as CachedResponse?)?.responseJson?.let { collector.emit(it) }
  }
}
