/*
 * Sends a GET request with useCache false when forceRefresh is true.
 */
package o

import common.ErrorLogger

private suspend fun EventApiClient.requestWithLogging(url: String, params: Map<String, Any?>, forceRefresh: Boolean) {
    try {
        request("GET", url, body = params, useCache = !forceRefresh)
    } catch (e: Exception) {
        // Exceptions are logged, not rethrown.
        ErrorLogger.logError(e)
    }
}
