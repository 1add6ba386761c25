package com.prirero.android.homefeed

import o.BooleanState

/** The URL of the icon a feed post shows (its author's photo), kept in a compose state. */
internal object PostBlockHelper {

    fun getIcon(state: BooleanState<String>): String = state.value

    fun setIcon(state: BooleanState<String>, url: String) {
        state.value = url
    }
}
