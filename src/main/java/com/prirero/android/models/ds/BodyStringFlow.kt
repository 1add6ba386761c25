/*
 * Exposes a response flow as a flow of body strings; collecting it collects upstream through
 * BodyStringCollector, so null bodies are skipped.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BodyStringFlow(
    private val upstream: Flow<Response<String>>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>): Unit =
       upstream.collect(BodyStringCollector(collector))

}
