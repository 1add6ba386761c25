/*
 * Forwards only each log event's message, skipping null events and null messages.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class MessageCollector constructor(
        private val collector: FlowCollector<String>): FlowCollector<InternalLog?> {
  override suspend fun emit(value: InternalLog?) {
    value?.message?.let { collector.emit(it) }
  }
}
