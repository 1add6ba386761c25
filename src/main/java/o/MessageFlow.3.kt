/*
 * Collecting subscribes to the source and passes each log event to a new MessageCollector, which
 * sends its message downstream.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map from log event to message
 */
internal class MessageFlow constructor(private val source: Flow<InternalLog?>): Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(MessageCollector(collector))
  }
}
