/*
 * When collected, converts the loader's data source object into a list of maps with the shared
 * mapper and emits it once. Conversion runs in the collecting coroutine, and its errors reach the
 * collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

class SourceConvertFlow(
    private val loader: SourceLoader,
    private val reference: TypeReference<List<Map<String, Any?>>>
) {
    operator fun invoke(): Flow<List<Map<String, Any?>>?> = flow {
        val converted = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference)
        emit(converted)
    }
}
