package o

import app.EventApi
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import java.net.URLEncoder

// The blocks EventSyncRepository runs with withContext (activation, sync, invitations, nav data) and
// the small helpers it calls, built on the event API (app.EventApi) and the client o.EventApiClient.
// Each *Task takes the arguments the repository passes (a leading null stood for the continuation).

private val syncApi: EventApi by lazy { app.Injection.getPrimaryRetrofit().create(EventApi::class.java) }

/** Trims what the user typed as an activation code. */
object CodeSanitizer {
    fun clean(code: String): String = code.trim()
}

/** The code as the directory knows it: letters and digits only (spaces and dashes dropped). */
fun normalizeActivationCode(code: String): String = code.filter { it.isLetterOrDigit() }

/** The node server (its URL and event id) the directory assigns to an activation code. */
suspend fun EventApiClient.Companion.resolveNode(eventApiClient: EventApiClient, code: String): NetworkResult<NodeInfo> =
    kotlinx.coroutines.withContext(eventApiClient.ioDispatcher) {
        val url = Environment.current.directoryUrl + "node/" + URLEncoder.encode(code, "UTF-8")
        syncApi.get(url, emptyMap()).convert(NodeInfo::class.java)
    }

private fun <T> NetworkResult<Any?>.convert(type: Class<T>): NetworkResult<T> = when (this) {
    is NetworkResult.Success -> try {
        NetworkResult.Success(EventApiClient.objectMapper.convertValue(data, type))
    } catch (e: IllegalArgumentException) {
        NetworkResult.Error(e)
    }
    is NetworkResult.Error -> this
    NetworkResult.Loading -> NetworkResult.Loading
}

/** The invitations the directory holds for an account. */
fun FetchInvitationsTask(
    continuation: Any?,
    accountId: String,
    eventApiClient: EventApiClient
): suspend CoroutineScope.() -> NetworkResult<InvitationResponse> = {
    syncApi.invitations(accountId).convert(InvitationResponse::class.java)
}

/** Posts the activation parameters (and the device's state) to the node; answers the activated event. */
fun ActivateCodeTask(
    continuation: Any?,
    eventApiClient: EventApiClient,
    url: String,
    params: Map<String, Any?>,
    deviceInfo: Map<String, Any?>
): suspend CoroutineScope.() -> NetworkResult<PrireRoEvent> = {
    syncApi.post(url, params + ("device_info" to deviceInfo), emptyMap()).convert(PrireRoEvent::class.java)
}

/** Posts a nav document's data source parameters with the event's auth headers; answers the JSON map. */
fun FetchNavDataTask(
    continuation: Any?,
    eventApiClient: EventApiClient,
    url: String,
    params: Map<String, Any?>,
    headers: Map<String, String>?
): suspend CoroutineScope.() -> NetworkResult<Map<String, Any?>> = {
    @Suppress("UNCHECKED_CAST")
    when (val answer = syncApi.post(url, params, headers.orEmpty())) {
        is NetworkResult.Success -> NetworkResult.Success((answer.data as? Map<String, Any?>).orEmpty())
        is NetworkResult.Error -> answer
        NetworkResult.Loading -> NetworkResult.Loading
    }
}

/** Stores the freshly activated event on its node, makes it the active one and calls back. */
fun ActivateEventTask(
    event: PrireRoEvent,
    info: NodeInfo,
    repository: EventSyncRepository,
    onError: (Throwable, Int?) -> Unit,
    incremental: Boolean,
    status: Boolean,
    continuation: Any?,
    onSuccess: (PrireRoEvent) -> Unit
): suspend CoroutineScope.() -> Unit = { repository.applyEvent(event, info, incremental, onError, onSuccess) }

/** The same for an event the device already holds, activated again on the node the directory names. */
fun ReactivateEventTask(
    event: PrireRoEvent,
    info: NodeInfo,
    repository: EventSyncRepository,
    onError: (Throwable, Int?) -> Unit,
    incremental: Boolean,
    status: Boolean,
    continuation: Any?,
    onSuccess: (PrireRoEvent) -> Unit
): suspend CoroutineScope.() -> Unit = { repository.applyEvent(event, info, incremental, onError, onSuccess) }

/** Makes the stored event [eventId] (of [userId], when given) the active one again. */
fun SyncEventTask(
    incremental: Boolean,
    repository: EventSyncRepository,
    eventId: String,
    onError: (Throwable, Int?) -> Unit,
    status: Boolean,
    onProgress: Boolean,
    onSuccess: (PrireRoEvent) -> Unit,
    userId: String?,
    tagName: String?,
    continuation: Any?
): suspend CoroutineScope.() -> Unit = {
    val event = repository.eventApiClient.database().appDao().events()
        .firstOrNull { it.eid == eventId && (userId == null || it.pid == userId) }
    if (event == null) {
        if (!repository.processing.getAndSet(true)) onError(IllegalStateException("No stored event $eventId"), null)
    } else {
        repository.applyEvent(event, null, incremental, onError, onSuccess)
    }
}

private suspend fun EventSyncRepository.applyEvent(
    event: PrireRoEvent,
    info: NodeInfo?,
    incremental: Boolean,
    onError: (Throwable, Int?) -> Unit,
    onSuccess: (PrireRoEvent) -> Unit
) {
    try {
        if (info != null && event.nodeUrl.isNullOrEmpty()) event.nodeUrl = info.nodeUrl
        if (incremental && eventApiClient.hasActCode(event.actCode)) eventApiClient.updateEvent(event)
        else eventApiClient.storeEvent(event)
        eventApiClient.setActiveEvent(event)
        EventSyncRepository.updateTranslations(event)
        EventSyncRepository.handleEvent(event)
        event.theme?.let { EventSyncRepository.handleRedirect(it) }
        @Suppress("UNCHECKED_CAST")
        val values = event.user?.let { ObjectMapperFactory.getMapper().convertValue(it, Map::class.java) as Map<String, Any?> }
        EventSyncRepository.storeCredentials(event, values.orEmpty().toMutableMap())
        onSuccess(event)
    } catch (e: Exception) {
        if (!processing.getAndSet(true)) onError(e, null)
    }
}

/** Records a non-fatal exception on the crash reporter (stubs/o/CrashReporter.kt keeps the last one). */
class NonFatalExceptionTask(
    private val controller: CrashController,
    private val timestamp: Long,
    private val error: Throwable,
    private val thread: Thread
) : Runnable {
    override fun run() {
        controller.lastError = error
    }
}

/** The view id generator the locator hands out keeps no state (app/LocatorObjects.kt): nothing to reset. */
fun app.ViewIdGenerator.reset() = Unit

/** The index holder the protection runtime's decoders share (stubs/o/DecoderStates.kt). */
typealias CharIndex = DecodeCursor
