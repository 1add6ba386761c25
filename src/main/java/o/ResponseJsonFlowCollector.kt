/*
 * A downstream adapter that forwards the response JSON of each cached response as a plain string.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonFlowCollector(
    private val base: FlowCollector<String>
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Skips the value when either it or its message is null.
        value?.responseJson?.let { base.emit(it) }
    }
}
