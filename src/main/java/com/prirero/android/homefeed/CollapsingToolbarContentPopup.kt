package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import o.Cancellable
import o.SessionStarter
import o.cancel
import o.end

internal class CollapsingToolbarContentPopup(
    private val cancellable: Cancellable?,
    private val sessionStarter: SessionStarter,
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Closing cancels pending work, ends the session and then clears the title to an empty string.
     */
    override fun invoke() {
        if (cancellable != null) {
            cancellable.cancel()
        }
        this.sessionStarter.end()
        this.stateHolder.callbacks.updateTitle("")
    }
}
