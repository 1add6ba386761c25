/*
 * Maps a flow of cached responses to their response JSON text, dropping null responses and null
 * text before they reach the downstream collector.
 */
package com.prirero.android.fragments

import o.CachedResponse as JsonDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFieldFlow internal constructor(private val flow: Flow<JsonDocument?>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(StringFieldCollector(collector))
    }
}
