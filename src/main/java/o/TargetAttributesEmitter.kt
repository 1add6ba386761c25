/*
 * Reads the loader's data source bytes, converts them with the shared object mapper into the type
 * given by the reference, and emits that single value to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<T>.emitTargetAttributes(loader: SourceLoader, reference: TypeReference<T>) {
  val byteArray = loader.dataSource.source
  val value = ObjectMapperFactory.getObjectMapper().convertValue(byteArray, reference)

  emit(value)
}
