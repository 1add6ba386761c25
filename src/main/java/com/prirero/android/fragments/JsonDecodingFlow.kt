/*
 * Wraps a flow of JSON strings so that each string is decoded with the given type token before it
 * reaches the downstream collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(private val flow: Flow<*>, private val reference: TypeReference<*>) : Flow<List<BlockInfo<*, *>?>?> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>?>?>) {
        // The collector is widened to Any? so each value readValue returns for reference passes
        // straight through; a non-String upstream value fails the cast.
        flow.collect(JsonDecodingCollector<Any?>(collector as FlowCollector<Any?>, reference))
    }
}
