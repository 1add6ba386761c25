/*
 * Issues a GET request to endpoint with the given headers and cache flag. Any Exception thrown by
 * the request is caught and handed to ErrorLogger, so it does not propagate out of invoke to the
 * collecting flow.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import common.ErrorLogger
import core.ApiClient

class FetchCalendarBlock(

    private val eventApiClient: ApiClient,

    private val endpoint: String,

    private val additionalHeaders: Map<String, String>,

    private val cache: Boolean,

) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {

        // Nothing is emitted here; failures are only logged.
        try {

            eventApiClient.request(
                method = "GET",
                url = endpoint,
                headers = additionalHeaders,
                useCache = cache,
            )

        } catch (e: Exception) {

            ErrorLogger.log(e)

        }

    }

}
