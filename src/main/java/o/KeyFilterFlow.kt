/*
 * Maps each emitted filter-set map to the set under one key, or an empty set when absent.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyFilterFlow(
    private val upstream: Flow<Map<String, FilterSet>>,
    private val key: String
) : Flow<FilterSet> {
    override suspend fun collect(collector: FlowCollector<FilterSet>) {
        upstream.collect(KeyFilterCollector<FilterSet>(collector, key))
    }
}
