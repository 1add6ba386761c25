package com.prirero.android.homefeed

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import o.SessionStarter
import o.end

internal class CollapsingToolbarContentPopup(
    private val keyboardController: SoftwareKeyboardController?,
    private val sessionStarter: SessionStarter,
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Closing hides the keyboard, ends the session and then clears the title to an empty string.
     */
    override fun invoke() {
        if (keyboardController != null) {
            keyboardController.hide()
        }
        this.sessionStarter.end()
        this.stateHolder.callbacks.value = ""
    }
}
