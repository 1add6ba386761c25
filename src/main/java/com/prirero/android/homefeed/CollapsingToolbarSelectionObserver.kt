package com.prirero.android.homefeed

import androidx.compose.ui.focus.FocusState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import o.BooleanState

internal class CollapsingToolbarSelectionObserver(
    private val toolbarState: BooleanState<Boolean>
) : Lambda<Unit>(1), Function1<FocusState, Unit> {

    /**
     * The toolbar state follows whether the search field is focused.
     */
    override fun invoke(focusState: FocusState) {
        HomeFeedComposeFragment.updateToolbarState(this.toolbarState, focusState.isPressed())
    }
}
