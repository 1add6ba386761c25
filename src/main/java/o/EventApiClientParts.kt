/*
 * Extension members that expose EventApiClient's mapper, converter factory and event under more
 * names, plus process-wide parts built on first use: two Retrofit services rooted at the directory
 * URL and an in-memory event registry keyed by appEIDPID. The invitations lookup and event removal
 * go straight to the backend or Room rather than through request, so nothing of theirs is stored
 * as a CachedResponse.
 */
package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import retrofit2.Converter

// The parts callers reach on the event API client under its other names (ApiClient, ApiRepository,
// EventMapper, DataRepository, EventRepository): the JSON mapper, the converter factory and the
// active event, all held by EventApiClient.

fun EventApiClient.Companion.objectMapper(): ObjectMapper = objectMapper

fun EventApiClient.Companion.jsonMapper(): ObjectMapper = objectMapper

/**
 * Despite its name this gives the shared ObjectMapper itself, the same instance as objectMapper()
 * and jsonMapper().
 */
val EventApiClient.Companion.jacksonConverter: ObjectMapper get() = objectMapper

fun EventApiClient.Companion.converterFactory(): Converter.Factory = converterFactory

/**
 * Reads the lateinit event directly, so it throws before one is set; prireRoEvent answers null
 * instead.
 */
val EventApiClient.activeEvent: PrireRoEvent get() = event

/**
 * Same merge as flattenRows: each map row takes in its value and doc entries.
 */
internal fun List<*>.normalizeRows(): List<Any?> = EventApiClient.flattenRows(this)

// The one client of the app (EventManager.getInstance()) and what it is asked under that name.
fun EventApiClient.Companion.getInstance(): EventApiClient = app.Injection.getEventApiClient()

val EventApiClient.isEventLoaded: Boolean get() = hasEvent()

fun EventApiClient.observeItems(eventId: String) = flowSubjects(eventId)

// The events stored through the client (EventRegistry.register), by their app EID/PID.
private val registeredEvents = java.util.concurrent.ConcurrentHashMap<String, PrireRoEvent>()

fun EventApiClient.Companion.register(event: PrireRoEvent) {
    // A later event with the same appEIDPID replaces the earlier one; nothing here removes
    // entries.
    registeredEvents[event.appEIDPID] = event
}

/** The invitations the directory backend holds for an account (a setting gives its URL). */
suspend fun app.EventApi.invitations(accountId: String): NetworkResult<Any?> =
    when (val answer = result { invitationsOf(Environment.current.directoryUrl + "account/" + accountId + "/invitations") }) {
        is NetworkResult.Success -> NetworkResult.Success(
            EventApiClient.objectMapper.convertValue(answer.data, com.prirero.android.models.InvitationResponse::class.java))
        else -> answer
    }

// What the client's constructor takes from the service locator.
fun app.Injection.environment(): Environment.Companion = Environment


/**
 * Reads ResourceHolder.instance on every access rather than keeping it.
 */
val app.Injection.resourceHolder: ResourceHolder get() = ResourceHolder.instance

// The node server calls the client's helpers make (api.fetch, api.read).
private val nodeService: EventNodeService by lazy {
    // Built once, on first use, from the directory URL at that moment, with the
    // scalars-then-Jackson factory and Retrofit's default HTTP client.
    retrofit2.Retrofit.Builder().baseUrl(Environment.current.directoryUrl)
        .addConverterFactory(EventApiClient.converterFactory)
        .build().create(EventNodeService::class.java)
}

fun EventApiClient.Companion.nodeService(): EventNodeService = nodeService

/**
 * Every client gets the same service instance.
 */
val EventApiClient.api: EventNodeService get() = nodeService

// The request helpers' calls (o.*Lambda): paths resolve against the same base as the node calls.
private val nodeApiService: NodeApiService by lazy {
    // Unlike nodeService, calls made here go through the app's shared OkHttpClient.
    retrofit2.Retrofit.Builder().baseUrl(Environment.current.directoryUrl)
        .client(app.Injection.getOkHttpClient())
        .addConverterFactory(EventApiClient.converterFactory)
        .build().create(NodeApiService::class.java)
}

val EventApiClient.apiService: NodeApiService get() = nodeApiService

/** Replaces the active event with a newer copy of it (content updates) and stores that copy. */
suspend fun EventApiClient.updateEvent(event: PrireRoEvent) {
    // Only the field and the stored row change; the active flag, crash metadata and EventActivator
    // listeners are left as they were, and only setActiveEvent touches those.
    this.event = event
    database().inTransaction { database().appDao().updateEvent(event) }
}

/** The active event, or null while none is set (the websocket connects only with one). */
val EventApiClient.prireRoEvent: PrireRoEvent? get() = if (hasEvent()) event else null

/** Removes [event] from the device: its row of `events` (by appEIDPID) is deleted. */
suspend fun EventApiClient.removeEvent(event: PrireRoEvent) {
    val db = database()
    // Deletes through Room's CoroutinesRoom.execute inside a transaction; the in-memory event and
    // the registry are not changed.
    androidx.room.CoroutinesRoom.execute(db, true, java.util.concurrent.Callable { DeleteEventStatement(db).handle(event) })
}

/** The active event (unset until one is chosen: reading it before throws, as `event` does). */
val EventApiClient.currentEvent: PrireRoEvent get() = event

/**
 * Same check as isEventLoaded and hasEvent.
 */
fun EventApiClient.hasCurrentEvent(): Boolean = hasEvent()

/** The stored event of [eventId] for [personId], or null when the device has none. */
suspend fun EventApiClient.findEvent(eventId: String, personId: String): PrireRoEvent? =
    database().appDao().events().firstOrNull { it.eid == eventId && it.pid == personId }

/**
 * What runs after an event was torn down (session lost, activation revoked): no event stays active,
 * and the block answers how many events are left on the device (none sends the user to landing).
 */
fun EventApiClient.teardownBlock(): suspend () -> Int = {
    val dao = database().appDao()
    dao.activeEvent()?.let { it.setActiveEvent(false); dao.updateEvent(it) }
    dao.events().size
}

/** The dispatcher the client's network and database work runs on (Dispatchers.IO). */
val EventApiClient.ioDispatcher: kotlinx.coroutines.CoroutineDispatcher get() = dispatcher

/** The account the active activation belongs to; sent with each request as its invitation token. */
val EventApiClient.activeAccountId: java.util.concurrent.atomic.AtomicReference<String> get() = userIdHolder
