/*
 * Turns the loader's data source into a map with Jackson's convertValue and emits that map once to
 * the given collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ConvertSourceCoroutine(
    private val loader: SourceLoader,
    private val reference: TypeReference<Map<String, Any>>
) {
    /**
     * If convertValue cannot map the source, it throws, so nothing is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<Map<String, Any>?>) = collector.emit(
        ObjectMapperFactory.objectMapper().convertValue(loader.dataSource.source, reference)
    )
}
