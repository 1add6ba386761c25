/*
 * Emits a single value: the loader's data source converted to reference's type by the mapper from
 * ObjectMapperFactory.write().
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

internal class SourceDataFlow(
    private val loader: SourceLoader,
    private val reference: TypeReference<Any>
) : kotlinx.coroutines.flow.Flow<Any> {

    
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any>) {
        // convertValue maps the object in memory, and a shape that does not fit throws out of
        // collect.
        collector.emit(
            ObjectMapperFactory.write()
                .convertValue(
                    loader.dataSource.source,
                    reference
                )
        )
    }
}
