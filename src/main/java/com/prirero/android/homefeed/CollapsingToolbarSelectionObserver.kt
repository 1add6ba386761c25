package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import o.BooleanState
import o.LongPressObserver

internal class CollapsingToolbarSelectionObserver(
    private val toolbarState: BooleanState<Boolean>
) : Lambda<Unit>(1), Function1<LongPressObserver, Unit> {

    /**
     * The toolbar state follows whether the long press is currently held.
     */
    override fun invoke(longPressObserver: LongPressObserver) {
        HomeFeedComposeFragment.updateToolbarState(this.toolbarState, longPressObserver.isPressed())
    }
}
