package com.prirero.android.fragments

import o.CachedResponse as JsonDocument
import kotlinx.coroutines.flow.FlowCollector

// Forwards the document's text, skipping null documents and null text.
internal class StringFieldCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {

    /**
     * Any non-null value that is not a JsonDocument throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        (value as JsonDocument?)?.responseJson?.let { collector.emit(it) }
    }
}
