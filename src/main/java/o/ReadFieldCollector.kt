/*
 * Forwards each cached row's JSON text downstream, skipping null rows and rows without JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class ReadFieldCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        (value as CachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
