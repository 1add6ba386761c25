/*
 * Builds a callback that sets the shared flag to true whenever invoked.
 */
package com.prirero.android.offline

import androidx.compose.runtime.MutableState

private fun checkedTrueAction(state: MutableState<Boolean>): () -> Unit {
    return { setChecked(state, true) }
}
