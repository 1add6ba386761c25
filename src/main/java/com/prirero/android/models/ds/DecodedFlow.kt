/*
 * Adapts a flow of raw JSON strings into a flow of decoded values, handing every upstream element
 * to a DecodingCollector bound to typeRef.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodedFlow(
    private val source: Flow<Any?>,
    private val typeRef: TypeReference<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(DecodingCollector(collector, typeRef))
    }
}
