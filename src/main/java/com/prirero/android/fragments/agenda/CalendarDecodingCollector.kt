/*
 * Lets a collector of decoded calendar objects accept raw JSON strings, parsing each one with the
 * shared object mapper and forwarding it at once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import common.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class CalendarDecodingCollector(
        private val collector: FlowCollector<CalendarInfo?>,
        private val reference: TypeReference<CalendarInfo>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Parsing runs inside emit, so a malformed string throws out through the upstream collect.
        collector.emit(DataRepository.objectMapper.readValue(value, reference))
    }
}
