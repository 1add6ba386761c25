/*
 * Turns a flow of JSON strings into decoded lists of maps by passing each string through
 * JsonDecodingCollectorC with the given type reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlowC(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>?> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>?>) {
        flow.collect(JsonDecodingCollectorC(collector, reference))
    }
}
