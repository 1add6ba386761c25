package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import o.EventApiClient as JsonMapper
import kotlinx.coroutines.flow.FlowCollector

// Parses each incoming JSON string with the shared mapper and forwards the result.
class JsonDecodingLoadCollector<T>(private val collector: FlowCollector<Any?>, private val reference: TypeReference<*>) : FlowCollector<Any?> {

    override suspend fun emit(jsonStr: Any?) {
        // Any upstream value that is not a String throws ClassCastException, and a Jackson parse
        // failure propagates to the collector of the flow.
        val item: Any? = JsonMapper.objectMapper.readValue(jsonStr as String, reference)
        collector.emit(item)
    }
}
