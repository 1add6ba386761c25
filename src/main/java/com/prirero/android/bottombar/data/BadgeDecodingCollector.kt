/*
 * Parses each incoming string as JSON into a Badge with the shared object mapper, then forwards
 * the result downstream.
 */
package com.prirero.android.bottombar.data

import common.ApiClient

class BadgeDecodingCollector<T>(
  private val collector: kotlinx.coroutines.flow.FlowCollector<T>,
  private val typeRef: com.fasterxml.jackson.core.type.TypeReference<Badge>,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // A non-String value throws ClassCastException here.
    val message = value as String
    val decoded = ApiClient
      .objectMapper
      .readValue<Badge>(message, typeRef)
    collector.emit(decoded as T)
  }
}
