/*
 * Forwards only the responseJson of each LogEvent. Null events and null responseJson are skipped,
 * and a value of any other type throws a ClassCastException.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse as LogEvent

class LogEventCollector(private val collector: FlowCollector<String>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as LogEvent?)?.responseJson?.let { collector.emit(it) }
    }
}
