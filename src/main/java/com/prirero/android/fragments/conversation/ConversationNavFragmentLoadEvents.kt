/*
 * Reads a single snapshot of stored responses for coreUid and the current event id, then emits it
 * to the calling flow's collector as a nullable list of maps.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.EventApiClient

suspend fun FlowCollector<List<Map<String,Any>>?>.loadConversationEvents(
    appMapper: EventApiClient,
    coreUid: String
) {
    // Falls back to an empty event id while no event is attached yet
    var evv = ""
    if (appMapper.event != null) {
        evv = appMapper.event!!.appEIDPID
    }

    // The anonymous subclass keeps the full generic type available at runtime for decoding.
    val typeReference = object : TypeReference<List<Map<String, Any>>?>() {}

    // Emits one value: the first decoded result, or null if the stream ends empty; upstream work
    // runs on appMapper.dispatcher.
    emit(
        appMapper.database().appDao()
            .observeResponse(
                coreUid,
                0,
                evv
            )
            .distinctUntilChanged()
            .decodeFlow(typeReference)
            .flowOn(appMapper.dispatcher)
            .firstOrNull()
    )
}
