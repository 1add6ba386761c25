/*
 * Sends a GET for the path when the flow is collected and emits one decoded list of maps built
 * from the response text. Request and parse errors reach the collector, because nothing here
 * catches them.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import o.EventApiClient

class JsonGetFlow(
    private val eventApiClient: EventApiClient,
    private val path: String,
    private val headers: Map<String, Any>,
    private val shouldFetch: Boolean,
    private val reference: TypeReference<List<Map<String, Any?>>>
) {
    operator fun invoke(): Flow<List<Map<String, Any?>>> = flow {
        val response = eventApiClient.request("GET", path, headers = headers, useCache = shouldFetch)
        // The serialized response is parsed into the list of maps; no response emits nothing.
        emit(EventApiClient.objectMapper.readValue(response ?: return@flow, reference))
    }
}
