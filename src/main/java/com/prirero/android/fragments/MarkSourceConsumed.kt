/*
 * Suspending wrapper that marks the given loader's source as consumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend fun markSourceConsumed(loader: SourceLoader) {
  loader.markConsumed()
}
