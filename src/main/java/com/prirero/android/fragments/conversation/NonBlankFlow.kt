package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the values of the given flow, dropping null and empty ones.
 */
class NonBlankFlow(private val flow: Flow<*>) : Flow<CharSequence?>{

    /**
     * Cold: each collect collects the source flow anew, filtering through the collector.
     */
    override suspend fun collect(collector: FlowCollector<CharSequence?>) {
            flow.collect(NonBlankFlowCollector(collector))
    }
}
