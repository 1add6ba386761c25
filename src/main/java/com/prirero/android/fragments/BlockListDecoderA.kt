/*
 * Parses each JSON string it receives into a BlockInfo list using EventMapper's shared mapper and
 * the supplied TypeReference, then passes the list on.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import common.EventMapper

class BlockListDecoderA (
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse exception propagates out of emit and ends the upstream collection.
        val data = EventMapper.objectMapper.readValue(value, reference)
        collector.emit(data)
    }
}
