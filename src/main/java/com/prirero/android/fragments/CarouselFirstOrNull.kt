/*
 * Emits the first decoded cached response for the path, stored under hash 0 and the current app
 * EID, and then completes. Null entries are skipped, so the result is null only if the cache
 * stream ends without a body. Decoding runs on the client's dispatcher.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import o.EventApiClient

class CarouselFirstOrNull(
    private val eventApiClient: EventApiClient,
    private val path: String,
) {
    operator fun invoke(): Flow<List<Map<String, Any?>>?> = flow {
        val key = path
        val eid = try { eventApiClient.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        val reference = MapListTypeE() as TypeReference<List<Map<String, Any?>>>
        val log = eventApiClient.database.appDao().observeResponse(key, 0, eid)
        val stream = JsonDecodingFlowB(InternalLogReadFlowB(log.distinctUntilChanged()), reference).flowOn(eventApiClient.dispatcher)
        // firstOrNull stops collecting the cache stream after one decoded value.
        emit(stream.firstOrNull())
    }
}
