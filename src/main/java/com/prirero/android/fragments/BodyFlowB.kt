/*
 * Adapts a flow of nullable BlockResponse values into a flow of JSON strings by collecting through
 * BodyCollectorB.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import common.BlockResponse

internal class BodyFlowB(
    private val source: Flow<BlockResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(BodyCollectorB(collector))
}
