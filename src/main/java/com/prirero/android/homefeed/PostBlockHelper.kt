/*
 * Reads and writes a post's icon URL through the caller's MutableState, so a write recomposes its
 * readers. The object keeps no state of its own.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState

/** The URL of the icon a feed post shows (its author's photo), kept in a compose state. */
internal object PostBlockHelper {

    fun getIcon(state: MutableState<String>): String = state.value

    fun setIcon(state: MutableState<String>, url: String) {
        state.value = url
    }
}
