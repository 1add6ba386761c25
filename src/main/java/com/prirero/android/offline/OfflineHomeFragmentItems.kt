package com.prirero.android.offline

import shared.ValueHolder
import shared.current

internal object OfflineHomeFragmentItems {

    fun list(rowsState: ValueHolder<*>): List<Nothing> {
        // Unchecked cast; a non-list value fails here.
        return rowsState.current() as List<Nothing>
    }

}
