/*
 * Each collect call collects the base flow once more through a fresh ResponseJsonFlowCollector, so
 * every collector gets its own pass over it.
 */
package o

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps log messages to their text, dropping null entries and null messages.
 */
class ResponseJsonFlow(private val base: Flow<LogMessage?>) : Flow<String> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<String>) = base.collect(
        ResponseJsonFlowCollector(
            collector
        )
    )
}
