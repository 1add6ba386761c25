/*
 * Turns a flow of JSON strings into a flow of calendar objects, decoding each element lazily and
 * only while a downstream collector is collecting.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarDecodingFlow(
        private val source: Flow<String?>,
        private val reference: TypeReference<CalendarInfo>
) : Flow<CalendarInfo?> {
    override suspend fun collect(collector: FlowCollector<CalendarInfo?>) {
        // Each collect builds a fresh decoding collector, so separate collections share no state.
        source.collect(CalendarDecodingCollector(collector, reference))
    }
}
