/*
 * A cold wrapper flow: each collect call collects the log entry flow again through a new
 * ResponseJsonCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes only the message text of each log entry.
 */
class ResponseJsonFlow(private val flow: Flow<LogEntry?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ResponseJsonCollector(collector))
    }
}
