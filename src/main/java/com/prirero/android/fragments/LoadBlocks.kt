/*
 * Sends a POST to blocksPath, then emits block lists read from the local response store rather
 * than from the request's return value. After a successful cacheable request it observes stored
 * responses keyed by path, parameter hash and event id, emitting every distinct change. Otherwise
 * it fetches one stored response and emits it once.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import common.EventMapper

internal suspend fun FlowCollector<List<BlockInfo<*, *>>?>.loadBlocks(
    eventApiClient: EventMapper,
    blocksPath: String,
    urlParameters: Map<String, Any?>,
    data: Map<String, Any?>?,
    cacheable: Boolean,
    reference: TypeReference<List<BlockInfo<*, *>>>
) {
    // Request failures become null here, so a failed call still falls through to the
    // stored-response fetch below.
    val blockResponse = runCatching {
        eventApiClient.request("POST", blocksPath, urlParameters, data, cacheable)
    }.getOrNull()

    // Cacheable blocks keep following the stored response
    if (cacheable && blockResponse != null) {
        // Stored responses are looked up by this hash; equal parameter maps give the same hash
        // whatever their entry order.
        val parametersHash = urlParameters.hashCode()
        // The current event may not be set yet
        val aid = try {
            eventApiClient.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Repeated identical responses are skipped; decoding runs on the eventApiClient dispatcher and
        // this call suspends until the stored stream ends.
        eventApiClient.database
            .appDao()
            .observeResponse(blocksPath, parametersHash, aid)
            .distinctUntilChanged()
            .let(::BodyFlow)
            .let { BlockListFlow(it, reference) }
            .flowOn(eventApiClient.dispatcher)
            .let { emitAll(it) }
        return
    }

    val aid = try {
        eventApiClient.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

    val blocks = run {
        val parametersHash = urlParameters.hashCode()

        val response = eventApiClient.database.appDao().fetch(blocksPath, parametersHash, aid)

        // When nothing is stored, return exits loadBlocks itself, so the collector receives no
        // value at all.
        EventMapper.objectMapper.readValue((response ?: return).responseJson, reference)
    }
    emit(blocks)
}
