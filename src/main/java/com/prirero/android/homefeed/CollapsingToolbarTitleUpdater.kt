package com.prirero.android.homefeed

import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.text.KeyboardActionScope
import o.start
import o.SessionStarter

internal class CollapsingToolbarTitleUpdater(
    private val keyboardController: SoftwareKeyboardController?,
    private val sessionStarter: SessionStarter,
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(1), Function1<KeyboardActionScope, Unit> {

    /**
     * The keyboard is hidden before the new session starts, so the two never overlap.
     */
    override fun invoke(actionScope: KeyboardActionScope) {
        if (keyboardController != null) {
            keyboardController.hide()
        }
        // The title value is read from the callbacks as a State and may be null.
        this.sessionStarter.start((this.stateHolder.callbacks as State<*>).value as String?)
    }
}
