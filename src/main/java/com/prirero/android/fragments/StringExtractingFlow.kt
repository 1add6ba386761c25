/*
 * A string flow that, on every collect, collects the wrapped LoadResult flow again through
 * StringExtractingCollector.
 */
package com.prirero.android.fragments

import common.LoadResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringExtractingFlow(
    private val flow: Flow<LoadResult?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringExtractingCollector(collector))
    }
}
