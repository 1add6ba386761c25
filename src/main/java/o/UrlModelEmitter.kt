/*
 * Fetches a URL with a GET through the event API client, parses the response string into the model
 * type with Jackson, and emits the model to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class UrlModelEmitter(
    private val eventApiClient: EventApiClient,
    private val url: String,
    private val headers: Map<*, *>,
    private val useCache: Boolean,
    private val typeRef: TypeReference<*>
)
{
    suspend fun emit(collector: FlowCollector<Any?>)
    {
        // Unlike the fetcher, a failing GET propagates to the caller here.
        val payload: String = eventApiClient.request("GET", url, headers = headers as Map<String, *>, useCache = useCache)!!

        // readValue parses the raw string into the model type.
        val model = EventApiClient.objectMapper().readValue(
            payload,
            typeRef
        )

        // A parse failure throws before the collector sees anything.
        collector.emit(model)
    }
}
