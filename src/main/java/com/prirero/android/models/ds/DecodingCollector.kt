/*
 * Casts each incoming value to String and passes its Jackson-parsed form downstream; a null or
 * non-String value makes the cast throw, ending the collection.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class DecodingCollector(
    private val downstream: FlowCollector<Any>,
    private val typeRef: TypeReference<Any>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val json = value as String
        downstream.emit(ApiClient.objectMapper.readValue(json, typeRef))
    }
}
