/*
 * Forwards each response's body to a string collector, silently dropping null responses and
 * responses whose body is null.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BodyStringCollector(private val collector: FlowCollector<String>): FlowCollector<Response<String>?> {
    override suspend fun emit(value: Response<String>?) {
        value?.body()?.let { collector.emit(it) }
    }


}
