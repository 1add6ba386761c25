/*
 * Sends a GET for the path when the flow is collected. Any exception is reported instead of
 * rethrown. The response is thrown away, so the flow completes without emitting a list.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import common.ErrorLogger as ErrorReporter
import o.EventApiClient

class GetQuietly(
    private val eventApiClient: EventApiClient,
    private val path: String,
    private val headers: Map<String, Any>,
    private val shouldFetch: Boolean
) {
    operator fun invoke(): Flow<List<Map<String, Any?>>> = flow {
        try {
            eventApiClient.request("GET", path, headers = headers, useCache = shouldFetch)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
