/*
 * Gives the participants loader the calls it expects, as thin wrappers that each forward to an
 * existing member of the client, the loader, the presenter or the database. Requests go through
 * the execute overloads. The enum overload converts a value already in hand; the POST and GET
 * overloads read the answer text into the caller's TypeReference with the client's shared mapper.
 * A missing answer becomes an IllegalStateException, while errors passed to onLoadError are only
 * logged. Stored responses are observed through responseDao and observe, and content parses them,
 * giving null when nothing is stored.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc

// What NavDocSourceLoader (the meeting screen's participants loader) asks of the event API client
// (its source repository), the source loader and the meeting presenter, under the names it uses:
// each one is the client's existing call.

/** The client's JSON mapper, as the loader names it. */
object SourceRepository {
    /**
     * Every read in the execute overloads goes through this accessor, and content uses the same
     * client mapper directly, so all parsing shares one configuration.
     */
    @JvmStatic
    fun objectMapper(): ObjectMapper = EventApiClient.objectMapper
}

/** A loader for the nav doc's data source (a new one each time); null when the doc names none. */
val NavDoc.sourceLoader: SourceLoader?
    get() = dataSource?.let { SourceLoader.forDataSource(it, id) }

/** The data source's own value: an enum source's items. */
val DataSource.key: Any?
    get() = source

/** The source's params with its render values filled in. */
val SourceLoader.renderedParams: MutableMap<String, Any>
    get() = getRenderedParams()

/** The source's headers with its render values filled in. */
val SourceLoader.renderedHeaders: Map<String, String>
    get() = getRenderedHeaders()

/** Hands the loaded participants of [pid]'s meeting screen to the presenter. */
fun MeetingNavPresenter.publishSources(pid: String, sources: List<Map<String, Any?>>) =
    onParticipantsLoaded(pid, sources)

/** The params as the client sends them. */
fun EventApiClient.prepareParams(params: Map<String, Any>): Map<String, Any> = buildParams(params)

/**
 * An enum source: no request is made ([path] is null); its own value [source] is read as T. The
 * params have nothing to fill in it.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun <T> EventApiClient.execute(
    typeRef: TypeReference<T>,
    path: String?,
    source: Any?,
    params: Map<String, Any>
): T = SourceRepository.objectMapper().convertValue(source, typeRef)

/** POSTs [params] to [path] and reads the answer as T (stored as the response to that request). */
@Suppress("UNUSED_PARAMETER")
suspend fun <T> EventApiClient.execute(
    typeRef: TypeReference<T>,
    path: String,
    headers: Map<String, String>,
    params: Map<String, Any>,
    cache: Boolean
): T {
    // A null answer from post is turned into an exception that names the path, rather than being
    // passed to the mapper. A malformed answer makes readValue throw, and that also reaches the
    // caller.
    val json = post(path, params, headers) ?: throw IllegalStateException("No answer from $path")
    return SourceRepository.objectMapper().readValue(json, typeRef)
}

/** GETs [path] (a fresh read when not [cache]d) and reads the answer as T. */
suspend fun <T> EventApiClient.execute(
    typeRef: TypeReference<T>,
    path: String,
    headers: Map<String, String>,
    cache: Boolean
): T {
    // As for POST: the overload below picks fetch or fetchFresh by cache, and a null answer throws
    // here.
    val json = fetch(path, headers, cache) ?: throw IllegalStateException("No answer from $path")
    return SourceRepository.objectMapper().readValue(json, typeRef)
}

/** GETs [path], a fresh read when not [cache]d; the answer is stored for the request's observers. */
suspend fun EventApiClient.fetch(path: String, headers: Map<String, String>, cache: Boolean): String? =
    if (cache) fetch(path, headers) else fetchFresh(path, headers)

/** A source that failed to load: logged, the flow ends without a value. */
fun EventApiClient.onLoadError(path: String, error: Throwable) {
    // Nothing is rethrown here, so the only trace of the failure is this log entry.
    Logger.warnException(error, "Could not load the data source at $path")
}

/** The stored responses of requests. */
fun PrireRoDB.responseDao(): AppDao = appDao()

/** The stored response of a request ([paramsHash] of its body, 0 for a GET), observed. */
fun AppDao.observe(endPoint: String, paramsHash: Int, appEIDPID: String) =
    observeResponse(endPoint, paramsHash, appEIDPID)

/** The stored response's JSON, read; null when nothing is stored. */
val CachedResponse?.content: JsonNode?
    get() = this?.responseJson?.let { EventApiClient.objectMapper.readTree(it) }
