/*
 * Issues a GET to path with urlParameters as the body, parses the response into T with the given
 * TypeReference, and emits it; request and parse failures propagate.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.EventMapper

internal suspend fun <T> FlowCollector<T>.emitRequestedValue(
    eventApiClient: EventMapper,
    path: String,
    urlParameters: Map<String, Any?>,
    cacheable: Boolean,
    reference: TypeReference<T>
) =
    eventApiClient.request("GET", path, body = urlParameters, useCache = cacheable)
        .run { EventMapper.objectMapper.readValue(this, reference) }
        .let { emit(it) }
