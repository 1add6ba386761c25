/*
 * Wraps the loader's data source value in a single-emission flow. It converts that value to filter
 * categories with Jackson's convertValue, not by parsing text.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.flow

internal fun loadFiltersFromDsLoad2(loader: SourceLoader, token: TypeReference<List<FilterCategory>>) =
    flow {
        emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, token))
    }
