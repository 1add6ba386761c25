package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

/**
 * Only marks the loader as consumed; no filters are loaded here.
 */
private suspend fun SourceLoader<List<FilterCategory?>>.loadFiltersFromDsLoad9() {
    markConsumed()
}
