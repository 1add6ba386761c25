/*
 * Callback that writes each title string it receives straight into the state holder's callbacks
 * value, the field the close action resets.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CollapsingToolbarTitleSink(
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(title: String) {
        this.stateHolder.callbacks.value = title
    }
}
