package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import o.Cancellable
import o.FlagHolder
import androidx.compose.foundation.text.KeyboardActionScope
import o.cancel
import o.start
import o.SessionStarter

internal class CollapsingToolbarTitleUpdater(
    private val cancellable: Cancellable?,
    private val sessionStarter: SessionStarter,
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(1), Function1<KeyboardActionScope, Unit> {

    /**
     * Any pending cancellable is cancelled before the new session starts, so the two never
     * overlap.
     */
    override fun invoke(actionScope: KeyboardActionScope) {
        if (cancellable != null) {
            cancellable.cancel()
        }
        // The title value is read from the callbacks as a flag holder and may be null.
        this.sessionStarter.start((this.stateHolder.callbacks as FlagHolder<*>).value as String?)
    }
}
