/*
 * Loads blocks by POSTing the request body, then emits from the local response store rather than
 * from the request's return value. When caching is on and the request returned a value, it keeps
 * emitting each distinct change to the stored row for this endpoint, body hash and user. That row
 * passes through ResponseJsonFlow and ReadJsonFlow on the client's dispatcher. Otherwise it emits
 * the stored row at most once.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import o.jacksonConverter

internal suspend fun FlowCollector<List<BlockInfo<*, *>>>.loadBlocks(
        cache: Boolean,
        eventApiClient: ApiClient,
        endpoint: String,
        bodyWithRequiredParams: Map<String, String>,
        typeRef: TypeReference<List<BlockInfo<*, *>>>,
        additionalHeaders: Map<String, String>,
) {
    // Any exception from the request becomes null, so a failed request falls through to the
    // one-shot stored read.
    val response = runCatching {
        eventApiClient.request(
                "POST",
                endpoint,
                bodyWithRequiredParams,
                additionalHeaders,
                cache
        )
    }.getOrNull()

    val userId = if (eventApiClient.hasEvent()) {
        eventApiClient.event.getAppEIDPID()
    } else {
        ""
    }

    // This branch parses with BlockListTypeReference11, not typeRef. The body map's hashCode is
    // order-independent, so equal entries map to the same key.
    if (cache && response != null) {
        // Keep observing the stored response for this request
        emitAll(
                ResponseJsonFlow(
                        eventApiClient.database().appDao().observeResponse(
                                endpoint,
                                bodyWithRequiredParams.hashCode(),
                                userId
                        ).distinctUntilChanged()
                )
                        .let { readJsonFlow ->
                            ReadJsonFlow(readJsonFlow, BlockListTypeReference11())
                        }
                        .flowOn(eventApiClient.dispatcher())
        )
    } else {
        // Emit the stored response once, if there is one
        eventApiClient.database().appDao().fetch(
                endpoint,
                bodyWithRequiredParams.hashCode(),
                userId
        )
                ?.let {
                    // Uses jacksonConverter with the caller's typeRef. A parse error propagates to
                    // the collector, unlike request errors.
                    val blocks = ApiClient.jacksonConverter.readValue(it.responseJson, typeRef)
                    emit(blocks)
                }
    }
}
