package o

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<Map<String, Any?>>?>.emitDistinctEventType(
    eventApiClient: EventApiClient,
    url: String,
) {
    // The event is set late; until then an empty app id is used.
    val app = try {
        eventApiClient.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val valueTypeRef = MapListReference()
    // Emits only the first distinct parsed result, or null if the stream ends empty; upstream work
    // runs on the event API client's dispatcher.
    emit(
        ParsedFlow(
            source = MessageFlow(
                source = eventApiClient.database().appDao().observeResponse(
                    url,
                    0,
                    app,
                ).distinctUntilChanged(),
            ),
            valueTypeRef = valueTypeRef,
        ).flowOn(eventApiClient.dispatcher()).firstOrNull(),
    )
}
