/*
 * Converts the loader's data source object into a Badge with Jackson convertValue on the
 * ObjectMapperFactory writer, then emits it; conversion errors propagate.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Badge>.emitSourceBadge(loader: SourceLoader, typeRef: TypeReference<Badge>) {
    this.emit(ObjectMapperFactory.write().convertValue(
            loader.dataSource.source, typeRef
    ))
}
