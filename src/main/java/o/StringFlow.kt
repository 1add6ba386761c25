/*
 * Adapts a flow of cached rows into their JSON strings, skipping null rows.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(
  private val flow: Flow<Any?>
) : Flow<String> {
  override suspend fun collect(
    collector: FlowCollector<String>
  ) {
    flow.collect(StringCollector(collector))
  }
}
