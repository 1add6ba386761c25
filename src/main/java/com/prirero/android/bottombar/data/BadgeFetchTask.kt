/*
 * Sends a GET to the configured endpoint with the given headers and cache flag, for its side
 * effects alone.
 */
package com.prirero.android.bottombar.data

import common.ApiClient
import common.ExceptionLogger

class BadgeFetchTask(
  private val eventApiClient: ApiClient,
  private val endpoint: String,
  private val additionalHeaders: Map<String, String?>,
  private val cache: Boolean,
) {
  suspend fun run() {
    // The response is discarded; failures are only logged.
    try {
      eventApiClient.request("GET", endpoint, headers = additionalHeaders, useCache = cache)
    } catch (e: Exception) {
      // run returns normally whether or not the request succeeds.
      ExceptionLogger.log(e)
    }
  }
}
