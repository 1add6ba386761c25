/*
 * Turns a loader's in-memory source into one typed model. Jackson's convertValue maps the raw
 * source object to the type in typeRef, and the result goes to the collector. A source that does
 * not fit the type makes convertValue throw, and then nothing is emitted.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceModelEmitter(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<*>
)
{
    suspend fun emit(collector: FlowCollector<Any?>)
    {
        // Converts the in-memory source directly, with no request or cache lookup.
        val model = ObjectMapperFactory.objectMapper().convertValue(
            loader.dataSource.source,
            typeRef
        )

        // Emits exactly one converted model.
        collector.emit(model)
    }
}
