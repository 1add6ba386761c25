/*
 * Converts a data source's stored value into T with Jackson's convertValue and emits it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reified T keeps its generic arguments in the TypeReference.
 */
suspend inline fun <reified T> FlowCollector<T>.emitSourceValue(sourceLoader: SourceLoader) {
  emit(ObjectMapperFactory.write().convertValue(sourceLoader.dataSource.source, object : TypeReference<T>() {}))
}
