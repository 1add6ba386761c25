package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import network.ApiClient

// Posts the request; when caching is on and a response came back, follows the cached response,
// otherwise emits the stored cached response once, if there is one.
suspend fun FlowCollector<Badge>.loadBadge(
        cache: Boolean,
        eventApiClient: ApiClient,
        endpoint: String,
        bodyWithRequiredParams: Map<*, *>,
        typeRef: TypeReference<Badge>,
        additionalHeaders: Map<*, *>
) {
    // Any request failure, including errors, becomes null and falls through to the stored cache.
    val response = try { eventApiClient.request("POST", endpoint, bodyWithRequiredParams as Map<String, *>, additionalHeaders as Map<String, *>, cache) } catch (throwable: Throwable) { null }
    if (cache && response != null) {
        // The event is set late; until then an empty id is used
        val appEIDPID = try { eventApiClient.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        // The cache key is endpoint plus body hashCode plus event id, so equal bodies share one
        // entry.
        emitAll(BadgeFlow(source = CacheTextFlow(eventApiClient.database().appDao().observeResponse(endpoint, bodyWithRequiredParams.hashCode(),appEIDPID ).distinctUntilChanged() ), typeRef = BadgeTypeRef11()).flowOn(eventApiClient.dispatcher()))
    } else {
        val appEIDPID = try { eventApiClient.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        // Nothing stored means the flow completes without emitting.
        val cached = eventApiClient.database().appDao().
        fetch(endpoint, bodyWithRequiredParams.hashCode(),appEIDPID
        ) ?: return
        // Malformed cached text throws here, unlike the request failure above.
        val badge: Badge = ApiClient.objectMapper.readValue(cached.responseJson, typeRef)
        emit(badge)
    }
}
