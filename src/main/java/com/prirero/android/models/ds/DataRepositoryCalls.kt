/*
 * Adapts the event API client to a source loader. The event checks forward to the client, and the
 * two flow builders fetch or post a url and parse the JSON answer into the caller's reified type
 * with the shared mapper.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import o.EventApiClient

// What a SourceLoader asks of the event API client (its DataRepository).

fun EventApiClient.hasCurrentEvent(): Boolean = hasEvent()

fun EventApiClient.currentEvent(): PrireRoEvent = event

/** The source at [url], read as T; a fresh read when not [cache]d. */
inline fun <reified T> EventApiClient.getDataFlow(url: String, headers: Map<String, String>, cache: Boolean): Flow<T> = flow {
    // With cache set the client's fetch is used, otherwise fetchFresh. A null answer fails the
    // flow with an IllegalStateException instead of emitting anything.
    val json = (if (cache) fetch(url, headers) else fetchFresh(url, headers)) ?: throw IllegalStateException("No answer from $url")
    emit(ObjectMapperFactory.getMapper().readValue(json, jacksonTypeRef<T>()))
}

/** The answer to posting [params] to [url], read as T. */
inline fun <reified T> EventApiClient.postDataFlow(url: String, params: Map<String, Any>, headers: Map<String, String>, cache: Boolean): Flow<T> = flow {
    val json = post(url, params, headers) ?: throw IllegalStateException("No answer from $url")
    emit(ObjectMapperFactory.getMapper().readValue(json, jacksonTypeRef<T>()))
}
