/*
 * A Flow that passes each upstream value through LazyLoadCollector, so values are parsed into maps
 * only while the flow is being collected.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LazyLoadFlow(private val upstream: Flow<*>,
    private val typeRef: TypeReference<Map<String, Any?>>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LazyLoadCollector(collector, typeRef))
    }
}
