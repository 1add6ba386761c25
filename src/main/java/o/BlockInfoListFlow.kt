/*
 * Turns a flow of strings into a flow of block lists; nothing runs until collect is called, and
 * each collection subscribes to upstream anew.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of decoded block lists.
 *
 * @param upstream JSON strings to decode.
 */
class BlockInfoListFlow(
    private val upstream: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>,
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Each upstream string goes to a JsonMappingCollector that holds both the downstream
        // collector and the list type reference.
        upstream.collect(
            JsonMappingCollector(
                collector = collector,
                reference = reference,
            ),
        )
    }
}
