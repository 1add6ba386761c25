/*
 * Sends one GET request through ApiClient with the given headers and cache flag. It emits exactly
 * one value: the response parsed as a map using typeRef, or null when the response is null.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

class LazyLoadFlow7(
    private val eventApiClient: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<Map<String, Any?>>) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val s = eventApiClient.request("GET", endpoint, headers = additionalHeaders, useCache = cache)
        collector.emit(s?.let { ApiClient.objectMapper.readValue(it, typeRef) })
    }
}
