/*
 * Forwards each cached response's JSON text downstream, skipping null responses and responses
 * whose responseJson is null.
 */
package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

class CacheTextCollector (private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
