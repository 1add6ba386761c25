/*
 * Marks the loader's source consumed; it only calls markConsumed on it.
 */
package com.prirero.android.bottombar.data

import com.prirero.android.models.ds.SourceLoader

suspend fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
