/*
 * Sends a GET request for path with params as the body, parses the response text into the
 * referenced type and emits it once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.requestAndParse(
        apiRepository: ApiRepository,
        path: String,
        params: Map<*, *>,
        useCache: Boolean,
        reference: TypeReference<*>
) {
    apiRepository.request("GET", path, body = params as Map<String, *>, useCache = useCache)
            .let { ApiRepository.objectMapper().readValue(it, reference) }
            .let { emit(it) }
}
