/*
 * Adapts a collector of T into a collector of LoadResult that passes along only the responseJson
 * of non-null results.
 */
package com.prirero.android.fragments

import common.LoadResult
import kotlinx.coroutines.flow.FlowCollector

class StringExtractingCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<LoadResult?> {
    // Results without a json payload are skipped
    override suspend fun emit(value: LoadResult?) {
        value?.responseJson?.let { collector.emit(it as T) }
    }
}
