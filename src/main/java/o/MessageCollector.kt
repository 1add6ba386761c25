/*
 * Forwards each entry's responseJson downstream, dropping null entries and entries whose
 * responseJson is null.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class MessageCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<LogEntry?> {

    override suspend fun emit(value: LogEntry?) {
        val it = value
        it?.responseJson?.let { message -> collector.emit(message) }
    }
}
