/*
 * Emits the cached block list for an endpoint once. It reads page 0 of the stored response, keyed
 * by the event ID when one is loaded. It parses the response on the loader's dispatcher and emits
 * the first list, or null if none arrives.
 */
package com.prirero.android.models.block

import o.EventApiClient as ContentLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<List<BlockInfo<*, *>>?>.emitSliderBlocks(
    contentLoader: ContentLoader,
    blocksEndpoint: String
) {
    val eid = if (contentLoader.hasEvent()) contentLoader.event.appEIDPID else ""
    val typeRef = BlockListTypeReference()
    val blocks = TypedBlockFlow(
        ResponseJsonFlow(contentLoader.database().appDao().observeResponse(blocksEndpoint, 0, eid).distinctUntilChanged()),
        typeRef
    ).flowOn(contentLoader.dispatcher()).firstOrNull()
    emit(blocks)
}
