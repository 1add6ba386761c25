/*
 * Decodes each incoming string into T with the shared object mapper and typeRef, then emits it
 * downstream; parse errors propagate out of emit.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventApiClient as RequestClient

class TransformCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(RequestClient.objectMapper.readValue(value, typeRef))
    }
}
