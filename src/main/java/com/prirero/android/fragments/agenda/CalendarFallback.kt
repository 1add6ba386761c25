/*
 * Supplies a fallback calendar after a failed load by reading the stored response for this
 * endpoint and the current event, decoding it, and emitting only the first result.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import common.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class CalendarFallback(private val dataMapper: DataRepository, private val endpoint: String) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo?>, e: Throwable) {
        // With no current event, the lookup uses an empty id instead of null.
        val eventId = dataMapper.event?.appEIDPID.orEmpty()
        val reference = CalendarInfoTypeReference()
        val flow = dataMapper.database().appDao().observeResponse(endpoint, 0, eventId)
                .distinctUntilChanged()

        // flowOn moves the database read and the decoding onto the repository's dispatcher.
        val fallbackFlow = CalendarDecodingFlow(ContentFlow(flow), reference)
                .flowOn(dataMapper.dispatcher)

        // firstOrNull cancels the source after one element and yields null if it completes empty.
        collector.emit(fallbackFlow.firstOrNull())
    }
}
