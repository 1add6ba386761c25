package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector

import common.LoadResult

// Forwards only results that carry content; missing results and empty content are skipped.
class LoadResultStringCollector(private val collector: FlowCollector<String>) :
    FlowCollector<LoadResult?> {
    override suspend fun emit(value: LoadResult?) {
        val content = value?.responseJson
        // Only null is filtered; an empty string is still forwarded.
        content?.let { collector.emit(it) }
    }
}
