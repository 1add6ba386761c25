/*
 * A flow that turns a source flow's values into block lists. On each collect, it wraps the
 * downstream collector in a TypedBlockCollector holding the type reference, then collects the
 * source into it.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TypedBlockFlow(
    private val sourceFlow: Flow<Any?>,
    private val typeRef: TypeReference<*>,
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        val ourCollector = TypedBlockCollector(collector, typeRef)
        sourceFlow.collect(ourCollector)
    }
}
