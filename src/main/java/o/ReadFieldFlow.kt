/*
 * Turns a flow of cached rows into their JSON strings by collecting upstream through
 * ReadFieldCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadFieldFlow(private val flow: Flow<CachedResponse?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        flow.collect(ReadFieldCollector(collector))
    }
}
