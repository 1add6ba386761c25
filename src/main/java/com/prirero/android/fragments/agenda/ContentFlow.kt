/*
 * Adapts a flow of possibly-null cached payloads into a flow of JSON strings. Each collect
 * re-collects source through a fresh ContentCollector.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse as CachedPayload

class ContentFlow(

    private val source: Flow<CachedPayload?>,

) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        source.collect(
            ContentCollector(collector)
        )

    }

}
