/*
 * Parses each incoming JSON string into a Badge with the shared ApiClient mapper and emits it
 * downstream; a parse error propagates and ends collection.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import network.ApiClient

class BadgeCollector (
        private val collector: FlowCollector<Badge>,
        private val typeRef: TypeReference<Badge>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ApiClient.objectMapper.readValue(value, typeRef).also {
            collector.emit(it)
        }
    }
}
