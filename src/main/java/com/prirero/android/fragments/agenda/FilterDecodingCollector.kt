/*
 * Bridges a string-emitting upstream to a collector of filter category lists by decoding each JSON
 * string into a list.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import common.DataRepository
import kotlinx.coroutines.flow.FlowCollector

internal class FilterDecodingCollector(
    private val collector: FlowCollector<List<FilterCategory>>,
    private val reference: TypeReference<List<FilterCategory>>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Decoding happens during emit, so any parse error surfaces in the upstream collect call.
        collector.emit(DataRepository.objectMapper.readValue(value, reference))
    }
}
