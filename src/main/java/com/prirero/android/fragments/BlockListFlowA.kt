/*
 * Turns a flow of JSON strings into a flow of BlockInfo lists, collecting the source through
 * BlockListDecoderA.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListFlowA(
    private val source: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    /**
     * Each collection wraps the caller's collector in a new decoder, so parsing happens only as
     * strings arrive.
     */
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        source.collect(BlockListDecoderA(collector, reference))
}
