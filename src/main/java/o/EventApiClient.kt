/*
 * Sends GET and POST requests through config, writes each successful result back out as JSON with
 * a shared Jackson mapper, stores that JSON with the url, the active event's appEIDPID and the
 * body's hash, and returns it. fetch, post, query, postJson, fetchRows, fetchFresh and fetchMap
 * all go through request; they differ only in method, cache header, wrapped parameters and how the
 * returned text is parsed. The active event lives in a lateinit field: setActiveEvent fills it and
 * swaps the active flag in the database, and every read in the shown code first checks hasEvent.
 * fetchAccounts asks for invitations per stored account and writes back the accounts that match an
 * act code.
 */
package o

import common.ErrorLogger
import android.net.Uri
import com.datadog.android.Datadog
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

class EventApiClient private constructor(
    private val config: app.EventApi,
    private val db: PrireRoDB,
    environment: Environment.Companion,
    private val scope: CoroutineScope,
    private val resource: ResourceHolder,
    val dispatcher: CoroutineDispatcher
) {
    /**
     * Fills every dependency from AppModule and runs blocking work on Dispatchers.IO; the private
     * constructor takes them all directly.
     */
    constructor(config: app.EventApi, db: PrireRoDB) : this(
        config,
        db,
        AppModule.environment(),
        AppModule.applicationScope,
        AppModule.resourceHolder,
        Dispatchers.IO
    )

    /**
     * Starts empty and is sent as invitationToken in every map that buildParams builds.
     */
    val userIdHolder = AtomicReference("")
    /**
     * Unset until setActiveEvent runs, and reading it before then throws, so reads first check
     * hasEvent.
     */
    lateinit var event: PrireRoEvent

    /**
     * setActiveEvent posts true to it each time it runs.
     */
    val boolLiveData = BooleanLiveData<Boolean>()

    fun database(): PrireRoDB = db

    /** The same database, as callers that read it as a property name it. */
    val database: PrireRoDB get() = db

    fun dispatcher(): CoroutineDispatcher = dispatcher

    /**
     * Checks the lateinit field through a property reference, which never throws.
     */
    fun hasEvent(): Boolean = this::event.isInitialized

    /**
     * Returns true while no event is active.
     */
    fun shouldShowUserInitials(): Boolean {
        if (!hasEvent()) return true
        return event.shouldShowUserInitials
    }

    /**
     * Runs a GET or POST request, stores the serialized response together with the
     * active event's id (empty before one is active) and the body's hash, and returns the
     * serialized response.
     */
    suspend fun request(
        method: String,
        url: String,
        body: Map<String, *>? = null,
        headers: Map<String, *>? = null,
        useCache: Boolean = true
    ): String? {
        // A LinkedHashMap keeps the optional Cache-Control entry first; a caller header with the
        // same key replaces it.
        val allHeaders = LinkedHashMap<String, String>()
        if (!useCache) {
            allHeaders["Cache-Control"] = "no-cache"
        }
        // Null header values are dropped and all others are sent as their toString.
        headers?.forEach { (key, value) -> if (value != null) allHeaders[key] = value.toString() }
        // Map hashCode is the sum of its entry hashes, so bodies with equal entries hash the same
        // whatever their order; a null body hashes to 0.
        val bodyHash = body?.hashCode() ?: 0
        // Only the exact string "POST" posts; any other method, "post" included, goes as a GET and
        // its body becomes query parameters through appendQuery.
        val result = if ("POST" == method) {
            withContext(dispatcher) { config.post(url, body, allHeaders) }
        } else {
            withContext(dispatcher) { config.get(appendQuery(url, body), allHeaders) }
        }
        // A result that is neither Success nor Error returns null and stores nothing.
        return when (result) {
            is NetworkResult.Success<*> -> {
                val data = result.data
                val eidPid = if (hasEvent()) event.appEIDPID else ""
                // Both the stored and the returned text are the mapper's JSON of the converted
                // data, so a String result comes back as a quoted JSON string.
                val json = withContext(dispatcher) { objectMapper.writeValueAsString(data) }
                // The response is saved before returning, so a database failure reaches the caller
                // instead of the JSON.
                saveResponse(CachedResponse(url, eidPid, bodyHash, json))
                json
            }
            is NetworkResult.Error -> {
                val exception = result.exception
                result.httpCode
                // The error is logged and rethrown, so callers get the exception, not null.
                ErrorLogger.log(exception)
                throw exception
            }
            else -> null
        }
    }

    /**
     * A cached GET with no parameters.
     */
    suspend fun fetch(url: String, headers: Map<String, String> = emptyMap()): String? =
        withContext(dispatcher) { request("GET", url, null, headers, true) }

    /**
     * Wraps params with buildParams and always sends no-cache.
     */
    suspend fun post(url: String, params: Any, headers: Map<String, String> = emptyMap()): String? =
        withContext(dispatcher) { request("POST", url, buildParams(params), headers, false) }

    /**
     * Reads the JSON as a list and merges each row through flattenRows; a JSON object response
     * fails that read.
     */
    suspend fun fetchRows(url: String, headers: Map<String, String> = emptyMap()): List<Any?>? =
        withContext(dispatcher) {
            request("GET", url, null, headers, true)?.let { flattenRows(objectMapper.readValue(it, List::class.java)) }
        }

    /**
     * Adds both the timestamp parameter and the no-cache header.
     */
    suspend fun fetchFresh(url: String, headers: Map<String, String> = emptyMap()): String? =
        withContext(dispatcher) { request("GET", appendCacheBuster(url), null, headers, false) }

    /**
     * Because the method is GET, params become query parameters.
     */
    suspend fun query(
        url: String,
        params: Map<String, Any> = emptyMap(),
        headers: Map<String, String> = emptyMap()
    ): String? =
        withContext(dispatcher) { request("GET", url, params, headers, true) }

    suspend fun postJson(url: String, body: Map<String, Any>, headers: Map<String, String> = emptyMap()): String? =
        withContext(dispatcher) { request("POST", url, body, headers, false) }

    suspend fun fetchMap(url: String, headers: Map<String, String> = emptyMap()): Map<*, *>? =
        withContext(dispatcher) {
            request("GET", url, null, headers, true)?.let { objectMapper.readValue(it, Map::class.java) }
        }

    /**
     * Builds a new map on each call; timezone holds the TimeZone object itself, which the mapper
     * serializes later.
     */
    fun buildParams(params: Any): Map<String, Any> {
        return mapOf(
            "params" to params,
            "platform" to "android",
            "env" to "native",
            "timezone" to TimeZone.getDefault(),
            "lang" to Locale.getDefault().toLanguageTag(),
            "version" to "2.19.1",
            "invitationToken" to userIdHolder.get(),
        )
    }

    // Keeps the stored accounts that have an invitation (direct or nested) for the given act code.
    suspend fun fetchAccounts(eventId: String): List<DBAccount> {
        // first() takes only the current list and does not keep collecting.
        val all = db.appDao().accounts().distinctUntilChanged().first()
        val matched = all.filter { account ->
            val accountId = account.accountId ?: ""
            // Makes one invitations call per account, one after another inside filter; a null
            // accountId is sent as an empty string.
            val response = withContext(dispatcher) { config.invitations(accountId) }
            // A failed lookup drops only that account; the rest are still checked.
            if (response !is NetworkResult.Success<*>) return@filter false
            val invitation = response.data as InvitationResponse
            // With eventId "A1", an account is kept if an invitation has actcode "A1", or if any
            // invitation's nested list holds one with actcode "A1".
            invitation.invitations.any { inv ->
                inv.actcode == eventId || (inv.invitations ?: emptyList()).any { it.actcode == eventId }
            }
        }
        // Each match is written back in its own transaction before the list is returned.
        matched.forEach { dispatchAccount(it) }
        return matched
    }

    suspend fun dispatchAccount(account: DBAccount) {
        db.inTransaction { db.appDao().updateAccount(account) }
    }

    private suspend fun saveResponse(response: CachedResponse) {
        db.inTransaction { db.appDao().insertResponse(response) }
    }

    /**
     * Launches on the shared scope without waiting; the account list is discarded and errors are
     * not caught here.
     */
    fun launchSetup(eventId: String) {
        scope.launch {
            withContext(dispatcher) { fetchAccounts(eventId) }
        }
    }

    fun flowSubjects(eventId: String): Flow<List<String>> {
        // When resource.isEnabled() is false the flow emits one empty list and completes.
        return if (resource.isEnabled()) db.appDao().observeIds(eventId)
        else flowOf(emptyList())
    }

    suspend fun hasActCode(code: String): Boolean {
        // Loads every stored event and compares actCode in memory.
        val events = db.inTransaction { db.appDao().events() }
        return events.any { it.actCode == code }
    }

    suspend fun storeEvent(event: PrireRoEvent) {
        // Registers the event before inserting it.
        EventRegistry.register(event)
        db.inTransaction { db.appDao().insertEvent(event) }
    }

    suspend fun storeInvitation(accountId: DBAccount) {
        db.inTransaction { db.appDao().insertAccount(accountId) }
    }

    suspend fun setActiveEvent(event: PrireRoEvent) {
        // The field is set before the database work, so hasEvent is true even if a later step
        // throws.
        this.event = event
        boolLiveData.postValue(true)

        val controller = CrashReporter.getInstance().core.controller
        val userMetadata = controller.userMetadata
        // The anonymized pid goes through the metadata sanitizer before it becomes the user id,
        // and the sync task is then submitted to the background worker.
        userMetadata.userId = userMetadata.sanitizer.sanitize(event.anonymizedPid)
        controller.backgroundWorker.submit(
            CrashController.UserIdSyncTask(controller, controller.userMetadata)
        )

        CrashReporter.getInstance().core.controller.setCustomKey("", event.eid)
        CrashReporter.getInstance().core.controller.setCustomKey("pid", event.anonymizedPid)
        CrashReporter.getInstance().core.controller.setCustomKey("container", "exampleapp")

        // Datadog gets the anonymized pid as the user id, with eid and region as extra info.
        Datadog.setUserInfo(
            event.anonymizedPid,
            extraInfo = mapOf("" to event.eid, "region" to event.region)
        )

        // Marks the new event active and deactivates the previously active one.
        db.inTransaction {
            val dao = db.appDao()
            // The flag is set before the comparison; if event equals the currently active one,
            // nothing is written.
            event.setActiveEvent(true)
            val current = dao.activeEvent()
            if (event != current) {
                // Any previous active event is cleared and saved before the new one, inside the
                // same transaction.
                if (current != null) {
                    current.setActiveEvent(false)
                    dao.updateEvent(current)
                }
                dao.updateEvent(event)
            }
        }
        // Runs only after the transaction finishes.
        EventActivator.activated(event)
    }

    suspend fun clearActiveEvent(event: PrireRoEvent) {
        // Writes the event exactly as passed; neither the in-memory field nor the flag is changed
        // here.
        db.inTransaction { db.appDao().updateEvent(event) }
    }

    companion object {
        /**
         * Unknown JSON properties are ignored, and turning off INFER_PROPERTY_MUTATORS stops
         * properties that only have a visible getter from being set on read.
         */
        val objectMapper: ObjectMapper = run {
            val mapper = jacksonObjectMapper()
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            mapper.configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
            mapper
        }

        // Tries the scalars converter first and falls back to Jackson.
        val converterFactory: Converter.Factory = object : Converter.Factory() {
            private val jacksonFactory: Converter.Factory = JacksonConverterFactory.create(objectMapper)
            private val scalarsFactory: Converter.Factory = ScalarsConverterFactory.create()

            override fun responseBodyConverter(
                type: Type,
                annotations: Array<out Annotation>,
                retrofit: Retrofit
            ): Converter<ResponseBody, *>? {
                // The scalars factory handles String, primitives and boxed types and returns null
                // for anything else, so other types fall through to Jackson.
                return scalarsFactory.responseBodyConverter(type, annotations, retrofit)
                    ?: jacksonFactory.responseBodyConverter(type, annotations, retrofit)
            }

            override fun requestBodyConverter(
                type: Type,
                parameterAnnotations: Array<out Annotation>,
                methodAnnotations: Array<out Annotation>,
                retrofit: Retrofit
            ): Converter<*, RequestBody>? {
                return scalarsFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                    ?: jacksonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
        }

        // A GET's body goes as its query parameters: texts as they are, other values as JSON.
        private fun appendQuery(url: String, params: Map<String, *>?): String {
            // Returns the url untouched when params is null or empty.
            if (params.isNullOrEmpty()) return url
            val builder = Uri.parse(url).buildUpon()
            // Example: {q="x", ids=[1,2]} appends q=x and ids=[1,2], encoded by the Uri builder;
            // null values are skipped.
            params.forEach { (key, value) ->
                if (value != null) builder.appendQueryParameter(key, value as? String ?: objectMapper.writeValueAsString(value))
            }
            return builder.build().toString()
        }

        // Adds a timestamp query parameter; returns the url unchanged if it can't be rebuilt.
        private fun appendCacheBuster(url: String): String {
            // Example: a url ending ?a=1 becomes ?a=1&_= followed by the current millis.
            return try {
                Uri.parse(url).buildUpon()
                    .appendQueryParameter("_", DateTime.now().millis.toString())
                    .build().toString()
            } catch (e: Throwable) {
                url
            }
        }

        // Merges each row's "value" and "doc" maps into the row itself.
        @JvmStatic
        fun flattenRows(list: List<*>): List<Any?> {
            // Later puts win: a doc key replaces the same key from value, which in turn replaces
            // the row's own. Example: {id=1, value={rev=2}, doc={id=3}} gives id=3, rev=2, and
            // value and doc remain. Items that are not maps pass through unchanged.
            return list.map { item ->
                if (item is Map<*, *>) {
                    val merged = item.toMutableMap()
                    (item["value"] as? Map<*, *>)?.let { merged.putAll(it) }
                    (item["doc"] as? Map<*, *>)?.let { merged.putAll(it) }
                    merged
                } else {
                    item
                }
            }
        }
    }
}
