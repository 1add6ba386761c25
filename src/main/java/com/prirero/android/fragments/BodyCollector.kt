/*
 * Forwards the responseJson text of each BlockResponse downstream; a null response, or a null
 * responseJson, emits nothing.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import common.BlockResponse

internal class BodyCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<BlockResponse?> {
    override suspend fun emit(value: BlockResponse?) {
        val raw = value?.responseJson ?: return
        collector.emit(raw)
    }
}
