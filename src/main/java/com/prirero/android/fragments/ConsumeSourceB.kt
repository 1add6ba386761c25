/*
 * When invoked, calls the loader's markConsumed and waits for it to finish.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

class ConsumeSourceB(private val loader: SourceLoader) {
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
