/*
 * Adapts a downstream collector: each emitted value is cast to String, parsed into a map by the
 * shared ApiClient.objectMapper using typeRef, and then forwarded.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

class LazyLoadCollector(private val collector: FlowCollector<Any?>, private val typeRef: TypeReference<Map<String, Any?>>):
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val json = value as String?
        val map = ApiClient.objectMapper.readValue<Map<String, Any?>>(json, typeRef)
        collector.emit(map)
    }
}
