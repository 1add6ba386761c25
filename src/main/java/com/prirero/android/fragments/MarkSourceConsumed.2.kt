/*
 * Delegates straight to the loader's markConsumed and adds no logic.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend inline fun markSourceConsumed(loader: SourceLoader) {
    loader.markConsumed()
}
