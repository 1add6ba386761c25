/*
 * Supplies the state's navigation elements as the source that the derived row list reads.
 */
package com.prirero.android.offline

import common.OfflineHomeState

internal class ItemsSource(private val mappings: OfflineHomeState): () -> Any? {

    override fun invoke(): Any? {
        return mappings.navigationElements
    }

}
