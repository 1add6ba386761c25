package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Exposes the upstream flow as a flow of strings by collecting it through MappedCollector
class MappedFlow(private val flow: Flow<*>) : Flow<String> {
    /**
     * Each collect call wraps the downstream collector afresh, so every collection reads the
     * upstream flow independently.
     */
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(MappedCollector(collector))
}
