/*
 * Performs one GET request, reads the response as a string, decodes it into a Badge and emits that
 * single value to the collector.
 */
package com.prirero.android.bottombar.data

import common.ApiClient

class BadgeFlowBuilder(
  private val eventApiClient: ApiClient,
  private val endpoint: String,
  private val additionalHeaders: Map<String, String?>,
  private val cache: Boolean,
  private val typeRef: com.fasterxml.jackson.core.type.TypeReference<Badge>,
) {
  suspend fun run(collector: kotlinx.coroutines.flow.FlowCollector<Badge>) {
    // A non-String response throws ClassCastException before any parsing.
    val response = eventApiClient.request(
      "GET",
      endpoint,
      headers = additionalHeaders,
      useCache = cache,
    ) as String
    // Like the collectors, this parses the string's text as JSON.
    val decoded = ApiClient
      .objectMapper
      .readValue<Badge>(response, typeRef)
    // Exactly one emission per run call.
    collector.emit(decoded)
  }
}
