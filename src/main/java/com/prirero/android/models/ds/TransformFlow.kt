/*
 * Turns a flow of strings into a flow of T by collecting upstream through TransformCollector, so
 * each string is decoded only when collected.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

 class TransformFlow<T>(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<T>) : Flow<T> {


    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(TransformCollector(collector, typeRef))
    }
}
