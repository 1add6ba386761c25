/*
 * Emits one value: the loader's data source converted into typeRef with Jackson's convertValue, so
 * no network call or string parsing is involved.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceFlow(private val loader: SourceLoader, private val typeRef: TypeReference<Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any>) {
        collector.emit(ObjectMapperFactory.write().convertValue(loader.dataSource.source, typeRef))
    }
}
