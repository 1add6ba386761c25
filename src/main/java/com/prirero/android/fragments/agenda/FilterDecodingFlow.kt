/*
 * Wraps a flow of JSON strings as a flow of filter category lists, decoding each element only when
 * it is collected.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterDecodingFlow(
    private val source: Flow<String?>,
    private val reference: TypeReference<List<FilterCategory>>
) : Flow<List<FilterCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
        // A new decoding collector is created for every collect call.
        source.collect(FilterDecodingCollector(collector, reference))
    }
}
