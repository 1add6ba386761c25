/*
 * Cold flow mapping stored response rows to their JSON strings through MapResponseToJsonCollector.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonFlow(
        private val source: Flow<Any?>,
) : Flow<String> {

    /**
     * Null rows are dropped, so downstream only ever receives strings.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MapResponseToJsonCollector(collector))
    }
}
