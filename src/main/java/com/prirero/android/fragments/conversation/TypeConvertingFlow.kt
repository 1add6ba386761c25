/*
 * Adapts a JSON string flow into a flow of decoded map lists: each collect wraps the downstream
 * collector in a TypeConvertingCollector with the given reference.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeConvertingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) = flow.collect(TypeConvertingCollector(collector, reference))
}
