/*
 * Reads the first cached response for key from the app database, filtered by the current event's
 * id, wraps it in StringExtractingFlow and ParsingFlow with the type reference, and emits that
 * single value to collector. The query runs on the loader's dispatcher, and null is emitted if the
 * flow completes without a value.
 */
package com.prirero.android.fragments

import common.DataLoader as EventDataLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal suspend fun SessionsNavFragmentOnCreateView1Load8(
    collector: FlowCollector<Any?>,
    eventApiClient: EventDataLoader,
    key: String
) {
    val event = eventApiClient.event
    val eventId = if (event != null) event.getAppEIDPID() else ""
    val typeReference =
        SessionsNavFragmentOnCreateView1Load8Reference3()
    collector.emit(
        ParsingFlow(
            StringExtractingFlow(
                eventApiClient.database()
                    .appDao()
                    .observeResponse(key, 0, eventId)
                    .distinctUntilChanged()
            ),
            typeReference
        )
            .flowOn(eventApiClient.dispatcher)
            .firstOrNull()
    )
}
