/*
 * Unwraps cached responses to their JSON text and forwards only values that are not null.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector

import o.DBCachedResponse

class LogReadCollector<T>(
      private val collector: FlowCollector<String>
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    val readTarget = (value as DBCachedResponse?)?.responseJson
    // A null response or null JSON is skipped, so nothing is emitted for it.
    if (readTarget != null) {
      collector.emit(readTarget)
    }
  }
}
