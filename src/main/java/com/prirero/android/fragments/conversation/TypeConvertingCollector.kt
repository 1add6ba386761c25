/*
 * Collector that decodes each incoming JSON string into a list of maps with the shared mapper,
 * then emits that list to the wrapped collector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import com.prirero.android.utils.ObjectMapperFactory

class TypeConvertingCollector(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ObjectMapperFactory.getMapper().readValue<List<Map<String, Any?>>>(value, reference)
            .also { collector.emit(it) }
    }
}
