/*
 * Turns a flow of cached responses into a flow of their JSON text by collecting through
 * InternalLogReadCollectorB.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import o.CachedResponse

class InternalLogReadFlowB(private val flow: Flow<CachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(InternalLogReadCollectorB(collector))
    }
}
