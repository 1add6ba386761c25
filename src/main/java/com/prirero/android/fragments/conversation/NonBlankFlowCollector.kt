/*
 * Casts each value to CharSequence? before testing it, so a value of another type throws
 * ClassCastException rather than being forwarded.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
Forwards only non-null, non-empty values to @_collector
 */
internal class NonBlankFlowCollector<T>(private val _collector : FlowCollector<CharSequence?>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if(!(value as CharSequence?).isNullOrEmpty()) _collector.emit(value)
    }

}
