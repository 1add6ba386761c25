/*
 * Adapts a flow of JSON strings into a flow of typed values, using the shared object mapper. A
 * parse failure is thrown from collect and ends the collection, so later strings are not read.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.EventApiClient

/**
 * Cold flow: each collect re-collects [source] and parses every JSON string it yields with
 * [reference], in order.
 */
class ParsingFlow<T>(
    private val source: Flow<String>,
    private val reference: TypeReference<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { collector.emit(EventApiClient.objectMapper.readValue(it, reference)) }
    }
}
