/*
 * Wraps a flow so that collecting it yields only its internalLog messages.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageFlow<T>(private val source: Flow<T>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MessageCollector(collector))
    }
}
