/*
 * A flow of response JSON strings built from a flow of cached responses, where
 * ResponseJsonCollector unwraps each value.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val source: Flow<CachedResponse?>) : Flow<String> {
    /**
     * Each collection re-collects the source, mapping entries to their message text.
     */
    override suspend fun collect(collector: FlowCollector<String>) = source.collect(ResponseJsonCollector(collector))
}
