package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Reads the block list for the key, decodes it and emits the first result (or null)
class LoadBlocksLambda(private val eventApiClient: EventApiClient, private val key: String){
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Without an event the channel is an empty string rather than null.
        val channel = eventApiClient.event?.appEIDPID ?: ""
        // Emits exactly once per invocation; an upstream that ends without values yields null
        // downstream.
        collector.emit(DecodingFlow(
            MessageFlow(eventApiClient.database().appDao().observeResponse(key, 0, channel).distinctUntilChanged()),
            BlockInfoListType()
        ).flowOn(eventApiClient.dispatcher()).firstOrNull())
    }
}
