/*
 * A Flow that turns upstream LogEvents into their responseJson strings through LogEventCollector,
 * dropping any that are null.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogEventFlow(private val upstream: Flow<Any?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LogEventCollector(collector))
    }
}
