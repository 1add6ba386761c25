package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/** Reads each value, a JSON text, as a block list with [reference] and passes it on. */
internal class ReadValueCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<*>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val blocks = ObjectMapperFactory.getObjectMapper().readValue(value as String, reference) as List<BlockInfo<*, *>>
        collector.emit(blocks)
    }
}
