/*
 * Exposes a flow of cached responses as a flow of their JSON strings, read lazily through
 * LogReadCollector.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogReadFlow<T>(
    private val source: Flow<T>
) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(LogReadCollector<T>(collector))
  }
}
