/*
 * Flow that turns each string from the upstream flow into a filter-category list. It collects
 * upstream through a decoding collector that forwards each list to the downstream collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadFiltersFromDsLoad4(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<List<FilterCategory>>
) : Flow<List<FilterCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
        upstream.collect(LoadFiltersFromDsLoad42(collector, typeRef))
    }
}
