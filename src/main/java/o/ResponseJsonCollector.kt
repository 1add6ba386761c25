/*
 * A generic adapter collector that casts each value to a cached response and passes its response
 * JSON string downstream.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    /**
     * Null values are skipped; a non-null non-CachedResponse value throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        (value as CachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
