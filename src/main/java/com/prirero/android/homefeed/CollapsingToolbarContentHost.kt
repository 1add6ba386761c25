/*
 * Lays out the toolbar's close control. It wraps CollapsingToolbarContent in a composable lambda
 * under a fixed key and hands it to ScrollContainer.Container with a CollapsingToolbarContentPopup
 * action built from the same keyboard controller, session starter and state holder.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.ComposeContext
import o.ComposeSupport
import o.LayoutScope
import o.ScrollContainer
import o.SessionStarter

internal class CollapsingToolbarContentHost(
    private val keyboardController: SoftwareKeyboardController?,
    private val sessionStarter: SessionStarter,
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val colorHolder: State<Color>
) : Lambda<Unit>(3), Function3<LayoutScope, ComposeContext, Int, Unit> {

    override fun invoke(layoutScope: LayoutScope, composer: ComposeContext, changed: Int) {
        // A new action and a new content lambda are created on each invocation; colorHolder is
        // forwarded so the icon tint follows the caller's state.
        ScrollContainer.Container(CollapsingToolbarContentPopup(this.keyboardController, this.sessionStarter, this.stateHolder), null, false, null,
                ComposeSupport.composableLambda(composer, -258031468, CollapsingToolbarContent(this.colorHolder)), composer, 24576, 14)
    }
}
