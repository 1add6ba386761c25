/*
 * Wraps single API-client steps as suspend function objects. Each object holds its arguments as
 * fields and delegates to the client when invoked. The steps are a stored-event lookup by event id
 * and app key, a plain post, a cached query, and a POST request whose cache use is chosen by a
 * flag.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope

// The API client's steps the offline agenda tasks run: the stored event in a transaction, and the
// agenda requests on the client's dispatcher. The trailing or leading `completion` is the compiled
// lambda's continuation slot; callers pass null.

/** The stored event whose offline agenda is refreshed: the row of [appEIDPID] for [eventId]. */
class EventApiClient12(
    private val eventApiClient: EventApiClient,
    private val eventId: String,
    private val appEIDPID: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend () -> PrireRoEvent? {
    /**
     * Loads every stored event and keeps the first one whose eid and appEIDPID both match. With no
     * match the result is null.
     */
    override suspend fun invoke(): PrireRoEvent? =
        eventApiClient.database().appDao().events().firstOrNull { it.eid == eventId && it.appEIDPID == appEIDPID }
}

/** Posts [params] to the agenda [url], as EventApiClient.post does (no cache). */
class EventApiClient19(
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val eventApiClient: EventApiClient,
    private val url: String,
    private val params: Map<*, *>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        eventApiClient.post(url, params)
}

/** Reads the agenda [url] with [params], as EventApiClient.query does (cached). */
class EventApiClient20(
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val eventApiClient: EventApiClient,
    private val url: String,
    private val params: Map<*, *>
) : suspend (CoroutineScope) -> Any? {
    /**
     * query takes Map<String, Any>, so the wildcard map is cast without any runtime check of its
     * key or value types.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        eventApiClient.query(url, params as Map<String, Any>)
}

/** Posts [params] to the agenda [url] as [EventApiClient19] does, from the cache when [useCache] is set. */
class EventApiClient21(
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val eventApiClient: EventApiClient,
    private val useCache: Boolean,
    private val url: String,
    private val params: Map<*, *>
) : suspend (CoroutineScope) -> Any? {
    /**
     * Unlike EventApiClient19, the params first go through buildParams, an empty header map is
     * passed, and useCache goes straight to request.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        eventApiClient.request("POST", url, eventApiClient.buildParams(params), emptyMap<String, String>(), useCache)
}
