package com.prirero.android.fragments.conversation

import common.ApiClient
import common.ErrorLogger

suspend fun requestQuietly(
    eventApiClient: ApiClient,
    path: String,
    params: Map<String, String>,
    log: Boolean
) {
  try {
    // The third argument is left at its default value.
    eventApiClient.request("GET", path, headers = params, useCache = log)
  } catch (error: Exception) {
    // Failures are logged and swallowed, so callers never see an exception or a result.
    ErrorLogger.logError(error)
  }
}
