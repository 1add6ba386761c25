/*
 * Parses each incoming string with the mapper from JsonMapping, using the given type reference,
 * and emits the result downstream as T. Jackson parse exceptions propagate to whoever is
 * collecting.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory as JsonMapping
import kotlinx.coroutines.flow.FlowCollector

class TypedJsonCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val jsonMapper = JsonMapping.objectMapper()
        jsonMapper.readValue(value, reference).let {
            @Suppress("UNCHECKED_CAST")
            collector.emit(it as T)
        }
    }
}
