/*
 * Marks the given source loader as consumed by delegating to it.
 */
package com.prirero.android.models.block

import com.prirero.android.models.ds.SourceLoader

fun markSourceConsumed(loader: SourceLoader) {
    loader.markConsumed()
}
