/*
 * Cold flow that turns JSON strings into parsed block lists, wrapping the downstream collector in
 * a ReadJsonCollector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadJsonFlow(
        private val source: Flow<String>,
        private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : Flow<List<BlockInfo<*, *>>> {

    /**
     * Each collect subscribes to the source anew, and nothing runs until collected.
     */
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        source.collect(ReadJsonCollector(collector, typeRef))
    }
}
