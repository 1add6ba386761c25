package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Null entries and entries without a message emit nothing, so this flow may emit fewer strings
 * than its source.
 */
internal class MessageFlow(private val source: Flow<LogEntry?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Maps each entry to its message, skipping null entries and null messages.
        source.collect(MessageCollector(collector))
    }
}
