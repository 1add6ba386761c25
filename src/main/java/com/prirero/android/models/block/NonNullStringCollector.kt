/*
 * Unwraps cached responses and forwards each responseJson string downstream. A null holder, or a
 * null responseJson, emits nothing.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector

import o.DBCachedResponse as ContentHolder

class NonNullStringCollector(
    private val collector: FlowCollector<String>
): FlowCollector<ContentHolder?> {
    override suspend fun emit(value: ContentHolder?) {
        value?.responseJson?.also {
            collector.emit(it)
        }
    }
}
