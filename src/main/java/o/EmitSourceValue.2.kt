/*
 * Converts the loader's data source object into the type described by reference and emits the
 * result once to the receiving collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitSourceValue(loader: SourceLoader, reference: TypeReference<*>) {
    ObjectMapperFactory.write().convertValue(loader.dataSource.source, reference).let { emit(it) }
}
