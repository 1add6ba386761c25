/*
 * Parses each incoming JSON string into a list of BlockInfo with the shared EventMapper mapper and
 * the given TypeReference, then forwards it downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import common.EventMapper

internal class BlockListDecoder(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An exception from readValue leaves emit, which stops the upstream collection.
        val data = EventMapper.objectMapper.readValue(value, reference)
        collector.emit(data)
    }
}
