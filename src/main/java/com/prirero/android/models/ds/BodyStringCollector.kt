package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.Response

class BodyStringCollector(private val collector: FlowCollector<String>): FlowCollector<Response?> {
    override suspend fun emit(value: Response?) {
        // Null responses or null bodies are dropped silently, so fewer items may be emitted.
        value?.body()?.let { collector.emit(it) }
    }


}
