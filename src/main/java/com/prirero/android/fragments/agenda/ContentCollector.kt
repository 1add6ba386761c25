/*
 * Unwraps the cached JSON text from each payload and passes only non-null strings downstream. A
 * null payload or a missing responseJson is skipped without error.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse as CachedPayload

class ContentCollector(

    private val collector: FlowCollector<String>,

) : FlowCollector<CachedPayload?> {

    override suspend fun emit(value: CachedPayload?) {

        val content = value?.responseJson

        if (content != null) {

            collector.emit(content)

        }

    }

}
