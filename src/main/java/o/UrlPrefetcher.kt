/*
 * Issues one GET to the given URL through the event API client, with the given headers and cache
 * choice, only for its side effects; nothing reads the response.
 */
package o

import common.ErrorLogger

class UrlPrefetcher(
    private val eventApiClient: EventApiClient,
    private val url: String,
    private val headers: Map<*, *>,
    private val useCache: Boolean
)
{
    suspend fun fetch()
    {
        // Fire-and-forget: a failed GET is logged and never rethrown, and the response is
        // discarded.
        try {
            eventApiClient.request("GET", url, headers = headers as Map<String, *>, useCache = useCache)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
