/*
 * Forwards to the loader's markConsumed and adds no logic of its own.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.models.ds.SourceLoader

fun markLoaderConsumed(loader: SourceLoader) {
  loader.markConsumed()
}
