/*
 * Sends a GET request through the data loader, with params sent as headers and writeData passed as
 * useCache.
 */
package com.prirero.android.fragments

import core.DataLoader
import core.logError

internal suspend fun requestQuietly(
  eventApiClient: DataLoader,
  url: String,
  params: Map<String, Any?>,
  writeData: Boolean
) {
  try {
    eventApiClient.request("GET", url, headers = params, useCache = writeData)
  } catch (e: Exception) {
    // Failures are only logged
    e.logError()
  }
}
