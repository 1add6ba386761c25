/*
 * Decodes every incoming JSON string into a Badge through the shared object mapper and emits it to
 * the wrapped collector.
 */
package com.prirero.android.bottombar.data

import common.ApiClient

class BadgeDecodingCollectorAlt<T>(
  private val collector: kotlinx.coroutines.flow.FlowCollector<T>,
  private val typeRef: com.fasterxml.jackson.core.type.TypeReference<Badge>,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val message = value as String
    // Parse errors propagate from here, so nothing is emitted.
    val decoded = ApiClient
      .objectMapper
      .readValue<Badge>(message, typeRef)
    collector.emit(decoded as T)
  }
}
