/*
 * Flow body that emits exactly one value: the loader's data source converted to a list of maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceDecodeLambda(private val loader: SourceLoader, private val typeRef: TypeReference<List<Map<String, Any?>>>) : suspend (FlowCollector<List<Map<String, Any?>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<Map<String, Any?>>>) {

        // convertValue maps the in-memory object rather than parsing text, and it throws if the
        // source can't fit the target type, which fails the flow.
        collector.emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
    }
}
