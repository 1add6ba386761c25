/*
 * Performs one GET request through the API client, parses the response into typeRef with
 * ApiClient's shared object mapper, and emits that single result. An exception from either the
 * request or the parse propagates to whoever collects, and in that case nothing is emitted.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class FetchAndParseCalendarBlock(

    private val eventApiClient: ApiClient,

    private val endpoint: String,

    private val additionalHeaders: Map<String, String>,

    private val cache: Boolean,

    private val typeRef: TypeReference<CalendarInfo>,

) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {

        val raw =
            eventApiClient.request(
                method = "GET",
                url = endpoint,
                headers = additionalHeaders,
                useCache = cache,
            )

        // The response is JSON text, parsed into typeRef.
        val parsed =
            ApiClient.objectMapper
                .readValue(raw, typeRef)

        collector.emit(parsed)

    }

}
