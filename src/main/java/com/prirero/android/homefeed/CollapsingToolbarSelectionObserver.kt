/*
 * Focus-change callback that passes the FocusState's isPressed flag and the shared MutableState to
 * HomeFeedComposeFragment.updateToolbarState, so the toolbar state is updated on each focus event
 * the callback receives.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CollapsingToolbarSelectionObserver(
    private val toolbarState: MutableState<Boolean>
) : Lambda<Unit>(1), Function1<FocusState, Unit> {

    /**
     * The toolbar state follows whether the search field is focused.
     */
    override fun invoke(focusState: FocusState) {
        HomeFeedComposeFragment.updateToolbarState(this.toolbarState, focusState.isPressed())
    }
}
