/*
 * Turns a flow of JSON strings into CalendarInfo values, one per string and in the same order.
 * Each collect parses through a new ParsingCollector, and malformed text throws, which ends
 * collection.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedCalendarFlow(

    private val source: Flow<String>,

    private val typeRef: TypeReference<CalendarInfo>,

) : Flow<CalendarInfo> {

    override suspend fun collect(collector: FlowCollector<CalendarInfo>) {

        source.collect(
            ParsingCollector(
                collector = collector,
                typeRef = typeRef,
            )
        )

    }

}
