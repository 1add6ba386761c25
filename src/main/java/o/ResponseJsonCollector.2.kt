/*
 * An adapter collector that unwraps each log entry and passes only its message string downstream.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(private val collector: FlowCollector<String>): FlowCollector<LogEntry?> {
    override suspend fun emit(value: LogEntry?) {
        // Null entries and entries without a message are skipped, not forwarded.
        value?.message?.let { message ->
            collector.emit(message)
        }
    }
}
