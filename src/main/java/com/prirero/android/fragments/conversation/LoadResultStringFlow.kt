/*
 * Wraps a LoadResult flow as a string flow: collecting it collects the source through
 * LoadResultStringCollector, which forwards only non-null response JSON.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import common.LoadResult

class LoadResultStringFlow(private val flow: Flow<LoadResult?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(
        LoadResultStringCollector(collector)
    )
}
