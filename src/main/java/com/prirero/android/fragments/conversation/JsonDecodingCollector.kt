/*
 * Flow collector stage that parses each JSON string into a list of maps with the shared Jackson
 * mapper and passes the list downstream.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import com.prirero.android.utils.ObjectMapperFactory

class JsonDecodingCollector(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse failure throws here, so nothing is emitted for that string.
        ObjectMapperFactory.getMapper().readValue<List<Map<String, Any?>>>(value, reference).also {
            collector.emit(it)
        }
    }
}
