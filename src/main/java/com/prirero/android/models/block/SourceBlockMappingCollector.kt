/*
 * Parses each upstream JSON string into a BlockInfo list with the shared ApiClient mapper and
 * forwards it. A malformed string throws from emit and ends the collection.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import core.ApiClient

class SourceBlockMappingCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ApiClient.objectMapper.readValue(value, typeRef).also {
            collector.emit(it)
        }

    }
}
