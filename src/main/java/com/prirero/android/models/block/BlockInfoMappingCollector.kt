/*
 * Turns a collector of block lists into a collector of strings. Each JSON string is parsed with
 * the shared ApiClient mapper into a BlockInfo list and then passed downstream.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import core.ApiClient

class BlockInfoMappingCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ApiClient.objectMapper.readValue(value, typeRef).also {
            collector.emit(it)
        }
    }
}
