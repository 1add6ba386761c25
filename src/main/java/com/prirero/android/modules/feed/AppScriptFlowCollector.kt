/*
 * Adapts a FlowCollector of T to untyped values: each value is converted to T by the shared object
 * mapper with the type reference, then forwarded.
 */
package com.prirero.android.modules.feed

import com.fasterxml.jackson.core.type.TypeReference
import common.ObjectMapperProvider
import kotlinx.coroutines.flow.FlowCollector

internal class AppScriptFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val convertValue = ObjectMapperProvider.objectMapper().convertValue<T>(value, this.typeRef)
        collector.emit(convertValue)
    }
}
