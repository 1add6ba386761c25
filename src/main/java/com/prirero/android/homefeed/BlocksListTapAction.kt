package com.prirero.android.homefeed

import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`

internal class BlocksListTapAction(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment
) : () -> Unit {
    /**
     * An empty query reloads the whole feed; any other text is applied as a new query.
     */
    override fun invoke() {

        ((holder.query as `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`).write() as String).let { auth ->
            if (auth.isEmpty()) {
                fragment.viewModel.reload()
            } else {
                fragment.viewModel.applyQuery(auth, true)
            }
        }
    }
}
