/*
 * Emits the loader's in-memory data source as a block list, with no network request or string
 * parsing involved.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class SourceBlockEmitter(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>
) {
    suspend fun emitSource(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // convertValue maps the already-held source object into typeRef's list type, and a
        // conversion failure throws before the emit.
        ObjectMapperFactory.write().convertValue(loader.dataSource.source, typeRef).also {
            collector.emit(it)
        }
    }
}
