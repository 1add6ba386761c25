/*
 * A cold Flow<String>: each collect runs the cached-response upstream through
 * NonNullStringCollector, so only non-null JSON strings reach the collector.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import o.DBCachedResponse as ContentHolder

class NonNullStringFlow(
    private val upstream: Flow<ContentHolder?>
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NonNullStringCollector(
            collector = collector
        ))
    }
}
