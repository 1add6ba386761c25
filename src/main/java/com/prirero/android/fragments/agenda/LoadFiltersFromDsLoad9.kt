/*
 * Delegates to markConsumed on the loader and does nothing else.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

private suspend fun SourceLoader.loadFiltersFromDsLoad9() {
    markConsumed()
}
