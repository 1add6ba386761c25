/*
 * Wraps one GET request in a cold flow: the response body is parsed into a list of filter
 * categories and emitted once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import data.DataLoader
import kotlinx.coroutines.flow.flow

private suspend fun DataLoader.loadFiltersFromDsLoad7(
        endpoint: String,
        additionalHeaders: MutableMap<String, String>,
        cache: Boolean,
        typeRef: TypeReference<List<FilterCategory>>
) = flow {
    // The request runs again on every collection, since the flow body executes per collector.
    val response = request("GET", endpoint, null, additionalHeaders, cache)
    val filters: List<FilterCategory> = DataLoader.objectMapper.readValue<List<FilterCategory>>(response, typeRef)
    emit(filters)
}
