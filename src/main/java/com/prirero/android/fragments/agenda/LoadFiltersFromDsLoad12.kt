/*
 * Suspends while marking the given source loader as consumed.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

internal suspend fun loadFiltersFromDsLoad12(loader: SourceLoader) {
    loader.markConsumed()
}
