/*
 * Passes downstream only the responseJson of each cached response, dropping null responses and
 * null json.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class NonNullStringCollector<T : CachedResponse?>(private val collector: FlowCollector<String>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
