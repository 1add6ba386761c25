/*
 * Exposes a flow of cached responses as a flow of their JSON strings by wrapping each collector.
 */
package com.prirero.android.fragments.agenda

import o.DBCachedResponse as StoredDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogReadFlow(private val source: Flow<StoredDocument>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LogReadCollector(collector))
    }
}
