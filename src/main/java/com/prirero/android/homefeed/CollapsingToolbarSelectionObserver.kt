package com.prirero.android.homefeed

import androidx.compose.ui.focus.FocusState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import o.BooleanState

internal class CollapsingToolbarSelectionObserver(
    private val toolbarState: BooleanState<Boolean>
) : Lambda<Unit>(1), Function1<FocusState, Unit> {

    /**
     * The toolbar state follows whether the long press is currently held.
     */
    override fun invoke(longPressObserver: FocusState) {
        HomeFeedComposeFragment.updateToolbarState(this.toolbarState, longPressObserver.isPressed())
    }
}
