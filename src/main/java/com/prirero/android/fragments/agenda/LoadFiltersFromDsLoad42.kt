/*
 * Parses each incoming JSON string with the shared object mapper and forwards the filter list to
 * the wrapped collector; parse errors propagate.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal class LoadFiltersFromDsLoad42(
    private val collector: FlowCollector<List<FilterCategory>>,
    private val typeRef: TypeReference<List<FilterCategory>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(ApiClient.objectMapper.readValue(value, typeRef))
    }
}
