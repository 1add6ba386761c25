/*
 * Runs the view model's search with the holder's current search query each time this no-argument
 * callback is invoked.
 */
package com.prirero.android.homefeed


internal class BlocksListTapAction(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment
) : () -> Unit {
    override fun invoke() {

        holder.searchQuery.value.let { auth ->
            if (auth.isEmpty()) {
                fragment.viewModel.search("")
            } else {
                fragment.viewModel.search(auth)
            }
        }
    }
}
