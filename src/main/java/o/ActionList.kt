/*
 * Shows or hides the feed's action list through a shared flag.
 */
package o

import androidx.compose.runtime.MutableState

/**
 * The feed's action list (the menu of an item's script actions): its shown/hidden flag lives in a
 * [MutableState] that the list's items close through [setFlag] when one of them is chosen.
 */
internal object ActionList {

    /** Sets the list's flag; readers of [state] recompose on the change. */
    fun setFlag(state: MutableState<Boolean>, flag: Boolean) {
        // Writing the value schedules recomposition of the composables that read this state.
        state.value = flag
    }
}
