/*
 * Reads the stored response for an endpoint from the local database, parses it into filter
 * categories and emits that list as a single value.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import data.DataLoader
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

// Fallback when the request fails: reads the stored filters from the data source.
private fun DataLoader.loadFiltersFromDsLoad8(
        endpoint: String,
        e: Throwable
) = flow {
    // When no event is set, the lookup key uses an empty event id.
    val eventId = if (hasEvent()) event.appEIDPID else ""
    val filterTypeReference = object : TypeReference<List<FilterCategory>>() {}

    // firstOrNull stops observing after the first parsed list, so one value is emitted, or null if
    // the database flow ends without a stored response.
    emit(
            database().appDao().observeResponse(endpoint, 0, eventId).distinctUntilChanged()
                    .mapNotNull { it?.responseJson }
                    .map {
                        // flowOn moves this parsing and the database observation onto dispatcher.
                        DataLoader.objectMapper.readValue(it, filterTypeReference)
                    }
                    .flowOn(dispatcher)
                    .firstOrNull()
    )
}
