package o

import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<MessageNavDoc.ConversationDetails?>.emitFirstDetails(
    eventApiClient: EventApiClient,
    contentProps: String
) {
    // the event may not have been set yet
    val appEIDPID = try {
        eventApiClient.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val type = ConversationDetailsTypeReference
    val fromCache = eventApiClient.database().appDao().observeResponse(contentProps, 0, appEIDPID)

    // Takes only the first cached document that has json, converted on the eventApiClient's dispatcher;
    // emits null when the cache flow completes without one.
    val converted =
        ConversionFlow(StringFlow(fromCache.distinctUntilChanged()), type)
            .flowOn(eventApiClient.dispatcher()).firstOrNull()

    emit(converted)
}
