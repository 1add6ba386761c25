/*
 * Like BadgeDecodingFlow, but routes upstream elements through BadgeDecodingCollectorAlt for
 * decoding.
 */
package com.prirero.android.bottombar.data

class BadgeDecodingFlowAlt(
  private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
  private val typeRef: com.fasterxml.jackson.core.type.TypeReference<Badge>,
) : kotlinx.coroutines.flow.Flow<Badge> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Badge>) {
    // Decoding runs only while this is being collected.
    upstream.collect(BadgeDecodingCollectorAlt(collector, typeRef))
  }
}
