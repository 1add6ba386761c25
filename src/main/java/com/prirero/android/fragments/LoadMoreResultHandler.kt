/*
 * Handles a loaded page of BlockInfo for a blocks list fragment. It clears the loading flag and
 * the page parameter, then appends the page to either the search list or the normal list and to
 * the adapter's collection. Finally it notifies the adapter of the inserted range and calls
 * onDsResult.
 */
package com.prirero.android.fragments

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc

internal class LoadMoreResultHandler constructor(
    private val fragment: BlocksListNavFragment
) : (List<BlockInfo<*, *>>) -> Unit {

    override fun invoke(blockInfoList: List<BlockInfo<*, *>>) {

        fragment.adapter.isLoading = false
        (fragment.navDoc as BlocksListNavDoc).dataSource.params.remove("page")

        // A present search parameter sends the results to searchBlocks, so they stay apart from
        // blocks.
        if ((fragment.navDoc as BlocksListNavDoc).dataSource.params.get("search") != null) {
            fragment.searchBlocks.addAll(blockInfoList)
        } else {
            fragment.blocks.addAll(blockInfoList)
        }

        // The adapter's itemCount is read before adapterCollection grows, so it marks the insert start.
        val insertStart = fragment.adapter.itemCount
        fragment.adapterCollection.addAll(blockInfoList)
        // With itemCount 20 and 10 new items, positions 20 through 29 are reported as inserted.
        fragment.adapter.notifyItemRangeInserted(insertStart, blockInfoList.size)
        fragment.onDsResult()
    }
}
