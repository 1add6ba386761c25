package o

import kotlinx.coroutines.flow.FlowCollector

// Emits the filter set stored under the key, or an empty one
class KeyFilterCollector<T>(
    private val downstream: FlowCollector<FilterSet>,
    private val key: String
) : FlowCollector<Map<String, FilterSet>> {
    /**
     * A missing key emits an empty set, so each upstream map yields one emission.
     */
    override suspend fun emit(value: Map<String, FilterSet>) {
        val fs = value[key] ?: FilterSet(emptyMap())
        downstream.emit(fs)
    }
}
