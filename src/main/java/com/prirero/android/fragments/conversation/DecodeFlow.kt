package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import o.CachedResponse
import o.EventApiClient

/**
 * Decodes each cached response's JSON into [typeReference]'s type; responses without JSON are
 * dropped.
 */
internal fun <T> Flow<CachedResponse?>.decodeFlow(typeReference: TypeReference<T>): Flow<T> =
    mapNotNull { it?.responseJson }
        .map { EventApiClient.objectMapper.readValue(it, typeReference) }
