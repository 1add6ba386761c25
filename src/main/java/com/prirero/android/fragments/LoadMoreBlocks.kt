package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.DataLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Posts the request and, when [withEvent] is set and a response came back, emits the matching
 * local store entries as they change. Otherwise emits the stored response once, if there is one.
 *
 * @param withEvent whether the request is saved to the local store and observed from there
 */
internal suspend fun FlowCollector<Any?>.loadMoreBlocks(
  withEvent: Boolean,
  eventApiClient: DataLoader,
  url: String,
  params: Map<String, Any?>,
  typeRef: TypeReference<*>,
  headers: Map<String, Any?>
) {
  // A failed request is treated like a missing response
  val dd = try {
    eventApiClient.request("POST", url, params, headers, useCache = withEvent)
  } catch (errors: Throwable) {
    null
  }

  // With no event the request is not saved, so only a previously stored response can be shown; a
  // failed request also lands here.
  if (!withEvent || dd == null) {
    // Fall back to the response stored for this request
    val source = eventApiClient.database
      .appDao()
      .fetch(url, params.hashCode(), eventApiClient.event?.appEIDPID ?: "")

    // Nothing stored means nothing is emitted and the flow completes empty.
    source ?: return

    emit(DataLoader.objectMapper.readValue(source.responseJson, typeRef))
    return
  }

  // The store key uses params.hashCode(), so equal params maps hit the same entry regardless of
  // insertion order.
  val byteStream = eventApiClient.database
    .appDao()
    .observeResponse(url, params.hashCode(), eventApiClient.event?.appEIDPID ?: "")
    .distinctUntilChanged()

  // Decoding runs on the loader's dispatcher so JSON parsing stays off the collector's thread.
  emitAll(
    JsonDecodingLoadFlow(
      StringFieldFlow(byteStream),
      BlockInfoListLoadTypeReference()
    ).flowOn(eventApiClient.dispatcher)
  )
}
