/*
 * A no-argument callback that asks the fragment's view model to refresh.
 */
package com.prirero.android.spotmanmenu



internal class ViewModelRefreshLambda(
    private val fragment: SpotManMenuComposeFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.refresh()
    }
}
