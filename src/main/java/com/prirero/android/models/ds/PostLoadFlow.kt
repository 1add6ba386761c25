/*
 * Sends a POST, then serves the result from the local database rather than from the network reply.
 * If caching is on and the POST returned a value, it keeps emitting the stored row as it changes,
 * decoded with CachedTypeReference. Otherwise it emits the stored row once, decoded with typeRef,
 * or nothing when no row exists. Rows are looked up by endpoint, the body's hashCode and the
 * event's appEIDPID, which is empty when there is no event.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import core.ApiClient
import com.prirero.android.fragments.InternalLogReadFlow

internal class PostLoadFlow(
    private val cache: Boolean,
    private val eventApiClient: ApiClient,
    private val endpoint: String,
    private val body: Map<String, Any>,
    private val typeRef: TypeReference<Any>,
    private val headers: Map<String, String>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Any thrown failure becomes null here, which sends control to the single-read branch
        // below.
        val raw = runCatching {
            eventApiClient.request("POST", endpoint, body, headers, cache)
        }.getOrNull()

        if (cache && raw != null) {
            val bodyHash = body.hashCode()
            val appEid = if (eventApiClient.hasEvent()) eventApiClient.event.appEIDPID.orEmpty() else ""
            val decoded = DecodedFlow(
                InternalLogReadFlow(
                    eventApiClient.database.appDao()
                        .observeResponse(endpoint, bodyHash, appEid)
                        .distinctUntilChanged(),
                ),
                CachedTypeReference(),
            )
                .flowOn(eventApiClient.dispatcher())

            // Suspends for as long as the observed query keeps emitting; distinctUntilChanged
            // drops repeated identical rows, and reading runs on the client's dispatcher.
            collector.emitAll(decoded)
        } else {
            // Caching is off or the request failed: emit the stored response once, if any.
            val appEid = if (eventApiClient.hasEvent()) eventApiClient.event.appEIDPID.orEmpty() else ""
            val rowRaw = eventApiClient.database.appDao().fetch(endpoint, body.hashCode(), appEid)
            if (rowRaw != null) {
                val value = ApiClient.objectMapper.readValue(rowRaw.responseJson, typeRef)
                collector.emit(value)
            }
        }
    }
}
