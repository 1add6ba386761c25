/*
 * Maps a flow of nullable cached responses to their JSON text by collecting the source through a
 * CacheTextCollector, which drops entries without text.
 */
package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

class CacheTextFlow (
        private val source: Flow<CachedResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        return source.collect(CacheTextCollector(collector))
    }
}
