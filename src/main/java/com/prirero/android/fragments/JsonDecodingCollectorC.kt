/*
 * Reads each JSON string as T through the client's object mapper and emits the result. A parsing
 * exception ends the collection.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import o.EventApiClient

class JsonDecodingCollectorC<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val decoded = EventApiClient.objectMapper.readValue(value, reference)
        collector.emit(decoded)
    }
}
