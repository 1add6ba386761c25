/*
 * Suspending extension that only delegates to the loader's own markConsumed.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.models.ds.SourceLoader

suspend fun SourceLoader.markSourceConsumed() {
    markConsumed()
}
