/*
 * Presents a flow of JSON strings as a flow of map lists. Each collect subscribes to the source
 * and converts its strings through ConvertingCollector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertingFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<out List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

  override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
    // A parse error thrown here propagates out of collect and ends the collection.
    source.collect(ConvertingCollector<String>(collector, reference))
  }
}
