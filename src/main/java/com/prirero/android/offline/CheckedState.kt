package com.prirero.android.offline

import androidx.compose.runtime.MutableState

/** Reads the flag held by [state]. */
internal fun isChecked(state: MutableState<Boolean>): Boolean = state.value

/** Sets the flag held by [state]; Compose readers recompose on the change. */
internal fun setChecked(state: MutableState<Boolean>, checked: Boolean) {
    state.value = checked
}
