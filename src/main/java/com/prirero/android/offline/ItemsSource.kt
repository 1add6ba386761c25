package com.prirero.android.offline

import shared.OfflineHomeState

internal class ItemsSource(private val mappings: OfflineHomeState): () -> Any? {

    override fun invoke(): Any? {
        // The rows are read on each call, so derived state follows changes.
        return mappings.rows
    }

}
