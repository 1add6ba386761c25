/*
 * Emits exactly one value: the first stored block response for blocksPath, decoded into a
 * BlockInfo list, looked up with a parameter hash of 0 and the current event id.
 */
package com.prirero.android.fragments

import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import common.EventMapper

internal suspend inline fun FlowCollector<List<BlockInfo<*, *>>?>.emitFirstBlockList(
    eventApiClient: EventMapper,
    blocksPath: String
) {
    // The current event may not be set yet
    val aid = try {
        eventApiClient.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

    val reference = BlockListTypeD()

    // BodyFlowB skips null responses, so firstOrNull waits for the first stored JSON and yields
    // null only if the observed flow completes first; decoding runs on eventApiClient.dispatcher.
    emit(
        eventApiClient
            .database
            .appDao()
            .observeResponse(blocksPath, 0, aid)
            .distinctUntilChanged()
            .let(::BodyFlowB)
            .let { BlockListFlowB(it, reference) }
            .flowOn(eventApiClient.dispatcher)
            .firstOrNull()
    )
}
