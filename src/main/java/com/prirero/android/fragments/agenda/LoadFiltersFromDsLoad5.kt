/*
 * Sends a GET request to the endpoint and discards the response. Any exception is logged rather
 * than rethrown, so callers continue regardless.
 */
package com.prirero.android.fragments.agenda

import core.ApiClient
import common.ErrorLogger

internal suspend fun loadFiltersFromDsLoad5(
    eventApiClient: ApiClient,
    endpoint: String,
    additionalHeaders: Map<String, String>?,
    cache: Boolean
) {
    try {
        eventApiClient.request(
            "GET",
            endpoint,
            headers = additionalHeaders,
            useCache = cache
        )
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
