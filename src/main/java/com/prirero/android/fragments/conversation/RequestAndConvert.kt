package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import common.ApiClient

suspend fun requestAndConvert(
    collector: FlowCollector<List<Map<String, Any>>>,
    eventApiClient: ApiClient,
    path: String,
    params: Map<String, String>,
    log: Boolean,
    reference: TypeReference<List<Map<String, Any>>>
) {
  // The third argument is left at its default value.
  val json = eventApiClient.request("GET", path, headers = params, useCache = log) as String
  // readValue parses the JSON text into the typed value,
  // unlike convertValue.
  val list = ApiClient.objectMapper.readValue(json, reference)
  collector.emit(list)
}
