/*
 * Sends one GET request with the stored endpoint, headers and cache flag, then decodes the body
 * into T via typeRef and emits that single value.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventApiClient as RequestClient

class LoadFlowBody5<T>(
    private val eventApiClient: RequestClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<T>
){

    suspend operator fun invoke(collector: FlowCollector<T>) {
       // If the client returns anything other than a String, this cast throws, and nothing here
       // catches it.
       val body = eventApiClient.request(
            method = "GET",
            url = endpoint,
            headers = additionalHeaders,
            useCache = cache
        ) as String

         collector.emit(RequestClient.objectMapper.readValue(body, typeRef))
    }
}
