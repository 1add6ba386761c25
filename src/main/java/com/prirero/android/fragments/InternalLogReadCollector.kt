/*
 * Passes the JSON text of each non-null cached response on to the wrapped collector and drops null
 * values.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector

import o.CachedResponse

class InternalLogReadCollector(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
