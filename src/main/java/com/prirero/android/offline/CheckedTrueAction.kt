package com.prirero.android.offline

import o.BooleanState

/**
 * Returns a callback rather than setting the flag at once, so it can be handed to a click handler.
 */
private fun checkedTrueAction(state: BooleanState<Boolean>): () -> Unit {
    return { setChecked(state, true) }
}
