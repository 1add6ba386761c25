/*
 * Builds a cold flow that, once collected, posts a request through the repository and then reads
 * the stored response keyed by endpoint, body hash and current event, decoding it to CalendarInfo.
 * With caching on and a non-null request result it follows that row live; otherwise it reads it
 * once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import common.EventRepository

/**
 * Posts the calendar request, then emits the cached calendar: as a live stream when caching
 * is on and the request succeeded, otherwise the stored response once, if there is one.
 */
internal fun loadCalendarFlow(
    cache: Boolean,
    repo: EventRepository,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    typeRef: TypeReference<CalendarInfo>,
    additionalHeaders: Map<String, Any?>
): Flow<CalendarInfo> = flow {
    // Any exception from the request becomes null, which sends control to the one-time read below.
    val pushFromServer: String? = try {
        repo.request(
            method = "POST",
            url = endpoint,
            body = bodyWithRequiredParams,
            headers = additionalHeaders,
            useCache = cache,
        )
    } catch (e: Throwable) {
        null
    }

    // Both lookups use this event id plus the body's hashCode, so equal body maps hit the same
    // row.
    val currentEvent = repo.event?.appEIDPID ?: ""
    if (cache && pushFromServer != null) {
        // Keeps emitting while the row is observed, skipping repeats and null rows; decoding runs
        // on repo.dispatcher and ignores typeRef.
        emitAll(
            repo.database.appDao()
                .observeResponse(endpoint, bodyWithRequiredParams.hashCode(), currentEvent)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
                .map { jsonRead ->
                    EventRepository.objectMapper.readValue(
                        jsonRead,
                        object : TypeReference<CalendarInfo>() {}
                    )
                }.flowOn(repo.dispatcher)
        )
    } else {
        val offlineResponseRaw =
            repo.database.appDao().fetch(endpoint, bodyWithRequiredParams.hashCode(), currentEvent)

        if (offlineResponseRaw != null) {
            val offlineResponse = EventRepository.objectMapper.readValue(
                offlineResponseRaw.responseJson,
                typeRef
            )
            // At most one value is emitted here; no stored row means the flow completes empty.
            emit(offlineResponse)
        }
    }
}
