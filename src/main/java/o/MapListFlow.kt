/*
 * Flow that turns each string from the base flow into a list of maps. Collecting it collects the
 * base flow through a MapListFlowCollector built with the given Jackson type, so each element is
 * parsed only when it is emitted.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapListFlow(
    private val base: Flow<String>,
    private val type: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) = base.collect(
        MapListFlowCollector(collector, type)
    )
}
