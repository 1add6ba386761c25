/*
 * Small bridges between the compose focus state of the toolbar's search field and the boolean
 * state that picks the toolbar's look.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Whether the search field holds the focus (the toolbar shows its focused look then). */
internal fun FocusState.isPressed(): Boolean = isFocused

/** Stores in [toolbarState] whether the toolbar's search field is focused. */
internal fun HomeFeedComposeFragment.Companion.updateToolbarState(toolbarState: MutableState<Boolean>, focused: Boolean) {
    // Writing the state recomposes whatever reads it.
    toolbarState.value = focused
}
