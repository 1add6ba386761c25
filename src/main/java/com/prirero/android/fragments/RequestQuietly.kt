package com.prirero.android.fragments

import core.DataLoader
import core.logError

internal suspend fun requestQuietly(
  mapper: DataLoader,
  url: String,
  params: Map<String, Any?>,
  writeData: Boolean
) {
  try {
    // Params are sent as headers, not as a body, since this is a GET.
    mapper.request("GET", url, headers = params, useCache = writeData)
  } catch (e: Exception) {
    // Failures are only logged
    e.logError()
  }
}
