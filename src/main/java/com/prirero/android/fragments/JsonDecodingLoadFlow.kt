/*
 * Wraps a flow of JSON strings and decodes each one with the given type token, passing the result
 * on through JsonDecodingLoadCollector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingLoadFlow(private val flow: Flow<*>, private val reference: TypeReference<*>) : Flow<List<BlockInfo<*, *>?>?> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>?>?>) {
        // The widened collector accepts whatever readValue returns, including null lists or
        // elements that the Load type token allows.
        flow.collect(JsonDecodingLoadCollector<Any?>(collector as FlowCollector<Any?>, reference))
    }
}
