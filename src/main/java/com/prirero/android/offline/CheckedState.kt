package com.prirero.android.offline

import o.BooleanState

/** Reads the flag held by [state]. */
internal fun isChecked(state: BooleanState<Boolean>): Boolean = state.value

/** Sets the flag held by [state]; Compose readers recompose on the change. */
internal fun setChecked(state: BooleanState<Boolean>, checked: Boolean) {
    state.value = checked
}
