/*
 * Parses each incoming JSON string with ApiClient.objectMapper into the given type and passes the
 * result downstream.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal class ReadJsonCollector<T>(
        private val collector: FlowCollector<T>,
        private val typeRef: TypeReference<T>,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Non-string values fail the cast, and parse errors propagate, ending the collection.
        val parsed = ApiClient.objectMapper.readValue(value as String, typeRef)
        collector.emit(parsed)
    }
}
