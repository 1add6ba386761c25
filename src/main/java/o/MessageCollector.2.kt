/*
 * Forwards each internalLog value's message downstream, skipping null values and null messages.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class MessageCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as internalLog?)?.message?.let { collector.emit(it) }
    }
}
