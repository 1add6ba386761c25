/*
 * Sends a GET for what, with formData as headers and redirectedFollowing as the cache flag, then
 * parses the string response into T and emits it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun <reified T> FlowCollector<T>.emitConverted(
    eventApiClient: EventApiClient,
    what: String,
    formData: Map<String, Any>,
    redirectedFollowing: Boolean,
    reference: TypeReference<T>
) {
    // the third request parameter keeps its default value
    val issue = eventApiClient.request("GET", what, headers = formData, useCache = redirectedFollowing) as String
    // Parsing and emitting happen only after the request returns.
    val converted = EventApiClient.objectMapper().readValue<T>(issue, reference)
    emit(converted)
}
