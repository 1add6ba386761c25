/*
 * Unwraps stored records to their responseJson text and forwards only non-null text to the wrapped
 * collector.
 */
package com.prirero.android.bottombar.data

import o.DBCachedResponse as StoredRecord

class ReadStringCollector<T>(
  private val collector: kotlinx.coroutines.flow.FlowCollector<T>,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Records without content are skipped.
    val read = (value as StoredRecord?)?.responseJson
    if (read != null) {
      collector.emit(read as T)
    }
  }
}
