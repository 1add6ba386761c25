/*
 * Asks the fragment's view model to run the "write_a_post" script; the cast throws
 * ClassCastException unless the action is an AppScriptInfo.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

internal class WritePostClick(
    private val fragment: HomeFeedComposeFragment,
    private val action: NavigationBarAction,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.executeScript("write_a_post", "write_a_post", action as AppScriptInfo)
    }
}
