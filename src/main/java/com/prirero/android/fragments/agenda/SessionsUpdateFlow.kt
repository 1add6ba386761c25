package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper Flow that emits the sessions updates found in a flow of ContentUUIDs
 */
class SessionsUpdateFlow(private val source: Flow<Any?>) : Flow<String> {
    /**
     * Each collect call starts a new collection of the source, filtered through a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SessionsUpdateCollector(collector))
    }
}
