/*
 * Click handler that runs the write_a_post_fab script through the fragment's view model.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

internal class WriteAPostFabAction(private val fragment: HomeFeedComposeFragment, private val action: NavigationBarAction) :
    () -> Unit {

    override fun invoke() {

        // Throws ClassCastException when the navigation action is not an AppScriptInfo.
        val spec = (action as AppScriptInfo)
        fragment.viewModel.executeScript("write_a_post_fab", "write_a_post_fab", spec)
    }
}
