/*
 * Forwards the response JSON of each cached response value downstream, skipping null values and
 * null JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class SourceTextCollector<T> constructor(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) = (value as CachedResponse?)?.responseJson?.let { collector.emit(it) } ?: Unit
}
