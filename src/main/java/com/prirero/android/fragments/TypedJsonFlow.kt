/*
 * Turns a flow of JSON strings into a flow of lists of maps via TypedJsonCollector. The reference
 * must describe that list shape, because the cast is unchecked.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedJsonFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(TypedJsonCollector(collector, reference))
    }
}
