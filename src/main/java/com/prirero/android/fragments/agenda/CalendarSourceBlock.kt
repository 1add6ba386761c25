/*
 * Turns the loader's in-memory data source into a CalendarInfo and emits it once per invocation.
 * It uses Jackson's convertValue with the given typeRef, so no JSON text is parsed.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class CalendarSourceBlock(

    private val loader: SourceLoader,

    private val typeRef: TypeReference<CalendarInfo>,

) {

    /**
     * If the source's shape cannot be mapped onto typeRef, convertValue throws and nothing is
     * emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {

        collector.emit(

            ObjectMapperFactory.write().convertValue(

                loader.dataSource.source,

                typeRef,

            )

        )

    }

}
