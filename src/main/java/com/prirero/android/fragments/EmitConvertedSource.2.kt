/*
 * Converts the loader's data source object into T with the mapper from ObjectMapperFactory.write()
 * and emits it; a failed conversion throws to the caller.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<T>.emitConvertedSource(loader: SourceLoader, reference: TypeReference<T>) =
    emit(ObjectMapperFactory.write().convertValue(loader.dataSource.source, reference))
