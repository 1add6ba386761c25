/*
 * A cold flow of block lists. Each collect subscribes to the string upstream, and
 * SourceBlockMappingCollector parses every string with typeRef before forwarding it, so one
 * upstream string yields one list.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SliderBlockFlow(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        upstream.collect(
            SourceBlockMappingCollector(
                collector = collector,
                typeRef = typeRef
            )
        )
    }
}
