/*
 * Produces filter categories by sending a POST request and then reading the stored response keyed
 * by endpoint, body hash and event id. With caching on and a successful request, it keeps watching
 * that stored row and decodes each changed JSON. Otherwise it emits the stored row once, or
 * nothing if none is stored.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal fun loadFiltersFromDsLoad11(
    cache: Boolean,
    eventApiClient: ApiClient,
    endpoint: String,
    body: Map<String, Any?>,
    typeRef: TypeReference<List<FilterCategory>>,
    additionalHeaders: Map<String, String>?
) = flow<List<FilterCategory>> {
    val response = try {
        eventApiClient.request(
            "POST",
            endpoint,
            body,
            additionalHeaders,
            useCache = cache
        )
    } catch (e: Throwable) {
        // Any thrown error yields null, which routes the flow to the one-shot stored read below.
        null
    }
    // event is a lateinit property; without it the id falls back to an empty string
    val eid = try {
        eventApiClient.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // The hash of the request body is part of the lookup key for stored responses.
    val bodyHash = body.hashCode()
    if (cache && response != null) {
        val lineFlow = eventApiClient.database().appDao()
            .observeResponse(endpoint, bodyHash, eid)
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
        val valueFlow = lineFlow.map { line ->
            ApiClient.objectMapper.readValue(line, typeRef)
        }
        emitAll(valueFlow.flowOn(eventApiClient.dispatcher))
        return@flow
    }
    val log = eventApiClient.database().appDao().fetch(endpoint, bodyHash, eid) ?: return@flow
    emit(ApiClient.objectMapper.readValue(log.responseJson, typeRef))
}
