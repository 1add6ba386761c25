/*
 * Sends a GET to the endpoint only for its side effects: the response is discarded, nothing is
 * emitted to the collector, and any Exception goes to ErrorReporter instead of reaching the
 * caller.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.ErrorReporter
import core.ApiClient

internal class BackgroundRequest(
    private val eventApiClient: ApiClient,
    private val endpoint: String,
    private val headers: Map<String, String>,
    private val cache: Boolean,
) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<Any?>) {
        try {
            eventApiClient.request("GET", endpoint, headers = headers, useCache = cache)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
