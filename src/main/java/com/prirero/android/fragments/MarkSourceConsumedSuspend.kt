/*
 * Marks the given loader's source consumed from a suspending context.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend fun markSourceConsumedSuspend(loader: SourceLoader) {
  loader.markConsumed()
}
