/*
 * Whatever value it receives, this action marks the source loader as consumed.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

class ConsumeSourceAction(private val loader: SourceLoader) {
    suspend operator fun invoke(x: Any?) {
        loader.markConsumed()
    }
}
