/*
 * Parses each incoming string into typeRef using ApiClient's shared object mapper and forwards the
 * result downstream. Jackson throws on text it cannot map, and that exception aborts the upstream
 * collect.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class ParsingCollector(

    private val collector: FlowCollector<CalendarInfo>,

    private val typeRef: TypeReference<CalendarInfo>,

) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        collector.emit(
            ApiClient.objectMapper
                .readValue(value, typeRef)
        )

    }

}
