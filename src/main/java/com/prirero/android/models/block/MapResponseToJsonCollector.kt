/*
 * Unwraps each stored response into its JSON string and forwards it, dropping nulls.
 */
package com.prirero.android.models.block

import o.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class MapResponseToJsonCollector(
        private val collector: FlowCollector<String>,
) : FlowCollector<Any?> {

    /**
     * A non-null value of another type fails the cast. A null row or null JSON emits nothing.
     */
    override suspend fun emit(value: Any?) {
        (value as CachedResponse?)?.responseJson?.let { response ->
            collector.emit(response)
        }
    }
}
