/*
 * Sends a GET to path and discards the result; any Exception is reported to the error logger
 * instead of propagating.
 */
package com.prirero.android.fragments

import common.ErrorLogger as ErrorReporter
import common.EventMapper

internal suspend fun requestQuietly(mapper: EventMapper, path: String, urlParameters: Map<String, Any?>, cacheable: Boolean) {
    try {
        mapper.request("GET", path, data = urlParameters, cacheable = cacheable)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
