/*
 * Sends a GET with the filters as the body. Any Exception is reported rather than thrown, but
 * other Throwables still propagate.
 */
package o

class GetRequestCoroutine(
    private val eventApiClient: ApiRepository,
    private val url: String,
    private val filters: Map<String, String>,
    private val cacheEnabled: Boolean
) {
    suspend operator fun invoke() {
        try {
            eventApiClient.request("GET", url, body = filters, useCache = cacheEnabled)
        } catch (e: Exception) {
            e.report()
        }
    }
}
