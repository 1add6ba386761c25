/*
 * Tap handler that runs the "write_a_post" script through the view model, passing the action cast
 * to AppScriptInfo, which fails for other types.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

internal class WritePostTap(
    private val fragment: HomeFeedComposeFragment,
    private val action: NavigationBarAction,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.executeScript("write_a_post", "write_a_post", action as AppScriptInfo)
    }
}
