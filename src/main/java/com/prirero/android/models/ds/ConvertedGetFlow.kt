/*
 * Performs one GET through the ApiClient and emits one value: the response text parsed by the
 * shared Jackson mapper into typeRef. Request and parse failures are not caught here, so they
 * propagate to whoever collects.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class ConvertedGetFlow(
    private val eventApiClient: ApiClient,
    private val endpoint: String,
    private val headers: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<Any>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        val raw = eventApiClient.request("GET", endpoint, headers = headers, useCache = cache)
        // The response is JSON text, parsed into typeRef.
        collector.emit(ApiClient.objectMapper.readValue(raw, typeRef))
    }
}
