/*
 * Sends a POST with the body and headers, then emits cached responses for that path, keyed by the
 * body's hash code and the app EID. When fetching was requested and the request returned
 * something, it keeps emitting every changed cache entry, decoded on the client dispatcher.
 * Otherwise it emits the stored entry once, or nothing if none is stored.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import o.EventApiClient

class CarouselLoad(
    private val shouldFetch: Boolean,
    private val eventApiClient: EventApiClient,
    private val path: String,
    private val body: Map<String, Any>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
    private val headers: Map<String, Any>,
) {
    operator fun invoke(): Flow<List<Map<String, Any?>>?> = flow {
        // A failed request becomes null rather than an error, which sends the flow to the one-shot
        // cache read below.
        val response = runCatching { eventApiClient.request("POST", path, body, headers = headers, useCache = shouldFetch) }.getOrNull()
        // After a successful request keep following the cached copy; otherwise emit the cached copy once.
        if (shouldFetch && response != null) {
            val key = path
            // Equal body maps give the same hashCode, so they share one cache entry.
            val hash = body.hashCode()
            val eid = try { eventApiClient.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
            val log = eventApiClient.database.appDao().observeResponse(key, hash, eid)
            emitAll(JsonDecodingFlowB(InternalLogReadFlow(log.distinctUntilChanged()), MapListTypeD()).flowOn(eventApiClient.dispatcher))
            return@flow
        }
        val eid = try { eventApiClient.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        val cached = eventApiClient.database.appDao()
            .fetch(path, body.hashCode(), eid)
        cached ?: return@flow
        emit(EventApiClient.objectMapper.readValue(cached.responseJson, reference))
    }
}
