/*
 * Pulls the stored JSON text out of each cached response and passes it on.
 */
package com.prirero.android.fragments.agenda

import o.DBCachedResponse as StoredDocument
import kotlinx.coroutines.flow.FlowCollector

class LogReadCollector(private val collector: FlowCollector<String>) : FlowCollector<StoredDocument?> {
    override suspend fun emit(value: StoredDocument?) {
        // Null documents and documents without JSON are skipped silently, emitting nothing.
        value?.responseJson?.also {
            collector.emit(it)
        }
    }
}
