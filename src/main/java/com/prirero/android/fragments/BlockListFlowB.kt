/*
 * Turns a flow of JSON strings into a flow of BlockInfo lists by collecting the source through
 * BlockListDecoderB.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListFlowB(
    private val source: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    /**
     * A new decoder wraps the collector on each collection, and each string is parsed as it
     * arrives.
     */
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        source.collect(BlockListDecoderB(collector, reference))
}
