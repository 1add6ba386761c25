/*
 * Wraps a string flow so that collecting it passes each upstream string to a JsonDecodingCollector
 * with the target type.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // A new collector is built on each collect call, so collections never share one.
        flow.collect(JsonDecodingCollector(collector, typeReference))
    }
}
