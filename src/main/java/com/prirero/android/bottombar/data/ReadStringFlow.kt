/*
 * Maps an upstream flow of stored records to their JSON strings, dropping those without content.
 */
package com.prirero.android.bottombar.data

class ReadStringFlow(
  private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
) : kotlinx.coroutines.flow.Flow<String> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
    upstream.collect(ReadStringCollector(collector))
  }
}
