/*
 * Bundles an endpoint, extra headers and a cache flag, and on each invocation sends one GET
 * request with them through the event API client.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import common.ErrorLogger
import o.EventApiClient as RequestClient

internal class LoadFlowBody3(
    private val eventApiClient: RequestClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean
){
    // Performs the request without emitting its result; failures are only logged.
    suspend operator fun invoke(collector: FlowCollector<*>) {

        try {
            eventApiClient.request(
                method = "GET",
                url = endpoint,
                headers = additionalHeaders,
                useCache = cache
            )
        } catch (err: Exception) {
            // Only Exception subclasses are caught here, so after a logged failure the caller sees
            // invoke return normally.
            ErrorLogger.logError(err)
        }
    }
}
