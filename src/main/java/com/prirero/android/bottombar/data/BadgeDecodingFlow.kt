/*
 * Wraps an upstream flow of JSON strings so that collecting it yields one decoded Badge per
 * upstream element.
 */
package com.prirero.android.bottombar.data

class BadgeDecodingFlow(
  private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
  private val typeRef: com.fasterxml.jackson.core.type.TypeReference<Badge>,
) : kotlinx.coroutines.flow.Flow<Badge> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Badge>) {
    upstream.collect(BadgeDecodingCollector(collector, typeRef))
  }
}
