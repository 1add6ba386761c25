/*
 * Fetches the endpoint with a GET, parses the response body into a BlockInfo list with the shared
 * ApiClient mapper, and emits that list to the caller's collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import core.ApiClient

class SliderBlockLoader(
    private val eventApiClient: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, Any>,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>
) {
    /**
     * Nothing here catches errors: a failed request or unparsable JSON throws out of load before
     * anything is emitted, unlike SliderBlockFetcher.
     */
    suspend fun load(collector: FlowCollector<List<BlockInfo<*, *>>>){
        eventApiClient.request(
            method = "GET",
            url = endpoint,
            headers = additionalHeaders,
            useCache = cache
        ).also {
            ApiClient.objectMapper.readValue(it, typeRef).also {
                collector.emit(it)
            }
        }

    }
}
