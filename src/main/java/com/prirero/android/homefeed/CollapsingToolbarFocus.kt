package com.prirero.android.homefeed

import androidx.compose.ui.focus.FocusState
import o.BooleanState

/** Whether the search field holds the focus (the toolbar shows its focused look then). */
internal fun FocusState.isPressed(): Boolean = isFocused

/** Stores in [toolbarState] whether the toolbar's search field is focused. */
internal fun HomeFeedComposeFragment.Companion.updateToolbarState(toolbarState: BooleanState<Boolean>, focused: Boolean) {
    toolbarState.value = focused
}
