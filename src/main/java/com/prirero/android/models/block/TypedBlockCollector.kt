/*
 * Turns each emitted value into a list of block infos with the shared object mapper and passes it
 * to the wrapped collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each value (a JSON tree, list or map) to a block list with [typeRef] and passes it on;
 * a value that does not convert throws and ends the collection.
 */
internal class TypedBlockCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val typeRef: TypeReference<*>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val blocks = ObjectMapperFactory.getObjectMapper().convertValue(value, typeRef) as List<BlockInfo<*, *>>
        collector.emit(blocks)
    }
}
