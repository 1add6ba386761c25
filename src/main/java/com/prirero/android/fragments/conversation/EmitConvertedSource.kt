/*
 * Converts the loader's in-memory source object into a list of maps and emits it once.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

suspend fun emitConvertedSource(
    collector: FlowCollector<List<Map<String, Any>>>,
    loader: SourceLoader,
    reference: TypeReference<out  List<Map<String, Any>>>
) {
  // convertValue maps an object that already exists rather than parsing text, and it throws if the
  // source cannot fit the reference type.
  val converted = ObjectMapperFactory.getObjectMapper().convertValue(
      loader.dataSource.source, reference
  )
  collector.emit(converted)
}
