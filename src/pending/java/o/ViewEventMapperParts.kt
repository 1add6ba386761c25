package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import retrofit2.Converter

// The parts callers reach on the event API client under its other names (ApiClient, ApiRepository,
// EventMapper, DataRepository, EventRepository): the JSON mapper, the converter factory and the
// active event, all held by ViewEventMapper.

fun ViewEventMapper.Companion.objectMapper(): ObjectMapper = objectMapper

fun ViewEventMapper.Companion.jsonMapper(): ObjectMapper = objectMapper

val ViewEventMapper.Companion.jacksonConverter: ObjectMapper get() = objectMapper

fun ViewEventMapper.Companion.converterFactory(): Converter.Factory = converterFactory

val ViewEventMapper.activeEvent: PrireRoEvent get() = event

internal fun List<*>.normalizeRows(): List<Any?> = ViewEventMapper.flattenRows(this)

// The one client of the app (EventManager.getInstance()) and what it is asked under that name.
fun ViewEventMapper.Companion.getInstance(): ViewEventMapper = app.Injection.getViewEventMapper()

val ViewEventMapper.isEventLoaded: Boolean get() = hasEvent()

fun ViewEventMapper.observeItems(eventId: String) = flowSubjects(eventId)

// The events stored through the client (EventRegistry.register), by their app EID/PID.
private val registeredEvents = java.util.concurrent.ConcurrentHashMap<String, PrireRoEvent>()

fun ViewEventMapper.Companion.register(event: PrireRoEvent) {
    registeredEvents[event.appEIDPID] = event
}

/** The invitations the directory backend holds for an account (a setting gives its URL). */
suspend fun app.EventApi.invitations(accountId: String): NetworkResult<Any?> =
    when (val answer = result { invitationsOf(Environment.current.directoryUrl + "account/" + accountId + "/invitations") }) {
        is NetworkResult.Success -> NetworkResult.Success(
            ViewEventMapper.objectMapper.convertValue(answer.data, com.prirero.android.models.InvitationResponse::class.java))
        else -> answer
    }

// What the client's constructor takes from the service locator.
fun app.Injection.environment(): Environment.Companion = Environment


val app.Injection.resourceHolder: ResourceHolder get() = ResourceHolder.instance

// The node server calls the client's helpers make (api.fetch, api.read).
private val nodeService: EventNodeService by lazy {
    retrofit2.Retrofit.Builder().baseUrl(Environment.current.directoryUrl)
        .addConverterFactory(ViewEventMapper.converterFactory)
        .build().create(EventNodeService::class.java)
}

fun ViewEventMapper.Companion.nodeService(): EventNodeService = nodeService

val ViewEventMapper.api: EventNodeService get() = nodeService
