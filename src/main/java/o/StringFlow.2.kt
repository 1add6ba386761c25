/*
 * Turns a flow of cached documents into a flow of their JSON strings, with NonNullStringCollector
 * skipping entries that have none.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow<out T : CachedDocument?>(private val flow: Flow<T>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            NonNullStringCollector<T>(collector)
        )
    }
}
