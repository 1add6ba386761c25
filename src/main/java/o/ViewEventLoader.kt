package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class ViewEventLoader(private val eventApiClient: EventApiClient) {

    /**
     * Emits exactly one value: the first decoded list, or null when the logs flow completes
     * without producing any message.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any?>>?>, viewId: String) {
        // event is lateinit; while it is unset an empty id is used
        val eventId = try {
            eventApiClient.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Reads from offset 0; distinctUntilChanged drops consecutive identical entries before
        // decoding.
        val logs = eventApiClient.database().appDao()
            .observeResponse(viewId, 0, eventId)
            .distinctUntilChanged()
        // flowOn moves reading and decoding onto the client's dispatcher; firstOrNull cancels
        // upstream after the first result.
        val result = DecodedListFlow(MessageFlow(logs), ListOfMapsTypeReference())
            .flowOn(eventApiClient.dispatcher())
            .firstOrNull()
        collector.emit(result)
    }
}
