package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

/**
 * Marks a [SourceLoader] as consumed.
 */
class SourceConsumer<T>(private val loader: SourceLoader) {

    /**
     * Marks the loader's source as consumed.
     */
    fun consume() {
        // The consumed state lives on the loader itself.
        loader.markConsumed()
    }
}
