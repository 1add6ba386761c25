/*
 * Converts the loader's data source into the type given by the Jackson type reference and emits
 * the result into the calling flow.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitConvertedSource(
  loader: SourceLoader,
  typeRef: TypeReference<*>
) {
  emit(
    ObjectMapperFactory.objectMapper()
      .convertValue(loader.dataSource.source, typeRef)
  )
}
