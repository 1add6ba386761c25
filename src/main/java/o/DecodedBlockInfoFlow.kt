/*
 * Adapts an upstream flow of raw values into a flow of block info lists.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodedBlockInfoFlow constructor(private val flow: Flow<Any?>, private val reference: TypeReference<*>) : Flow<List<BlockInfo<*, *>>> {

    /**
     * Each upstream value goes through ReadValueCollector, which parses it with the given
     * reference.
     */
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) = flow.collect(ReadValueCollector(collector, reference))

}
