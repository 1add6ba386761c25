/*
 * Fires one GET request through ApiClient, passing params as headers and cached as the cache flag;
 * the response is ignored.
 */
package o

import common.ErrorLogger

internal class FetchAndLogAction(
    private val eventApiClient: ApiClient,
    private val url: String,
    private val params: Map<String, String?>?,
    private val cached: Boolean
) {
    suspend operator fun invoke() {
        try {
            eventApiClient.request(
                method = "GET",
                url = url,
                headers = params,
                useCache = cached
            )
        } catch (e: Exception) {
            // Failures are logged, not rethrown.
            ErrorLogger.log(e)
        }
    }
}
