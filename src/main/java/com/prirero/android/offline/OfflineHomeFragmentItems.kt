/*
 * Reads a state's current value as a list, and a value that is not a list fails the cast.
 */
package com.prirero.android.offline

import androidx.compose.runtime.State

internal object OfflineHomeFragmentItems {

    fun list(rowsState: State<*>): List<Nothing> {
        return rowsState.value as List<Nothing>
    }

}
