/*
 * Keeps three lists: the plain blocks, the search results, and the collection the adapter draws,
 * which mirrors whichever of the two was loaded last. loadPage collects a SourceLoader flow in the
 * view's scope. A null page replaces everything through showBlocks; a later page goes to
 * LoadMoreResultHandler, after removing what an earlier emission of the same load added. isBusy is
 * raised on every load and lowered in onDsResult, which also stops the pull-down spinner and
 * switches the no-data view. The controller is made in onCreateView, and onDsResult only touches
 * the screen once it exists.
 */
package com.prirero.android.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.BlocksListNavViewController

/**
 * A "blocks_list_nav" screen: the blocks of its data source in a staggered list, a page at a
 * time (the last block names the next page), refreshed by pulling down, with swipe actions.
 */
class BlocksListNavFragment : NavFragment<BlocksListNavDoc, BlocksListNavViewController>() {

    /** The blocks of the pages loaded so far. */
    val blocks: MutableList<BlockInfo<*, *>> = mutableListOf()

    /** The blocks found by the search, page by page. */
    val searchBlocks: MutableList<BlockInfo<*, *>> = mutableListOf()

    /** What the adapter shows: the blocks or the found blocks. */
    val adapterCollection: MutableList<BlockInfo<*, *>> = mutableListOf()

    /**
     * The adapter is given adapterCollection, and the code below changes that list in place, then
     * notifies the adapter of each change.
     */
    val adapter: BlocksListRecyclerAdapter = BlocksListRecyclerAdapter(adapterCollection)

    val themeHelper: ThemeHelper
        get() = ThemeHelper.instance

    /** True while a page is loading: no further page is asked for meanwhile. */
    var isBusy: Boolean = false
        /**
         * Only this class changes it: loadPage raises it, and onDsResult and onASError lower it.
         */
        private set

    /** A failed app script or data source: the screen stops loading and shows what it has. */
    val onASError: () -> Unit = {
        isBusy = false
        adapter.isLoading = false
        onDsResult()
    }

    /** Puts a swiped block back in its place. */
    val resetPosition: (RecyclerView.ViewHolder) -> Unit = { viewHolder ->
        val position = viewHolder.absoluteAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // Redrawing the row lets the swiped view settle back to rest. A holder that is no
            // longer bound reports NO_POSITION and is left alone.
            adapter.notifyItemChanged(position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav)
        // Without a doc no controller is made, so navView stays null and onDsResult returns early.
        val doc = navDoc ?: return root
        // A doc without a theme override still gives the adapter a JSON null node rather than a
        // Kotlin null.
        adapter.navThemeDirectives = doc.navThemeOverride ?: NullNode.getInstance()
        val controller = BlocksListNavViewController(this, doc, root)
        navView = controller
        controller.bindAdapter(adapter)
        controller.bindPostButton()
        controller.applyTheme()
        // Swipe gestures go to BlocksListSwipeCallback. Nothing is attached when the controller
        // has no recycler view.
        controller.getViews()?.recyclerView?.let { ItemTouchHelper(BlocksListSwipeCallback(this)).attachToRecyclerView(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lists belong to the fragment, not its view, so a screen whose view is made again
        // redraws what it had instead of loading again.
        if (adapterCollection.isEmpty()) {
            loadPage(null)
        } else {
            onDsResult()
        }
    }

    /**
     * Loads a page of the data source: the first page (page null) replaces the blocks, a later one
     * is added after them.
     */
    private fun loadPage(page: Any?) {
        val doc = navDoc ?: return
        val dataSource = doc.dataSource ?: return
        // The page value stays in the data source's params after this load. refreshPage removes it
        // before asking for the first page.
        if (page != null) {
            dataSource.params["page"] = page
        }
        isBusy = true
        adapter.isLoading = true
        viewLifecycleOwner.lifecycleScope.launch {
            var first = true
            // These are the sizes before this load's results, so a later emission of the same flow
            // can cut the lists back to them. For example, with 20 blocks, page 2 adds 10 to make
            // 30; a second emission drops back to 20 and then adds its own.
            val blocksBase = blocks.size
            val searchBase = searchBlocks.size
            val shownBase = adapterCollection.size
            SourceLoader(dataSource, doc.id)
                .load<List<BlockInfo<*, *>>>(isHome())
                .catch { onASError() }
                .collect { loaded ->
                    if (page != null) {
                        // The first emission of a later page is added straight on. Each further
                        // emission first removes the blocks of the one before.
                        if (!first) {
                            dropPageAfter(blocksBase, searchBase, shownBase)
                        }
                        first = false
                        LoadMoreResultHandler(this@BlocksListNavFragment)(loaded)
                    } else {
                        // Every emission of the first page replaces all the blocks shown.
                        showBlocks(loaded)
                    }
                }
        }
    }

    /** Removes the blocks a later page added after the given sizes, so a newer result can replace them. */
    private fun dropPageAfter(blocksSize: Int, searchSize: Int, shownSize: Int) {
        // Clearing a subList removes that range from the list itself.
        if (blocks.size > blocksSize) blocks.subList(blocksSize, blocks.size).clear()
        if (searchBlocks.size > searchSize) searchBlocks.subList(searchSize, searchBlocks.size).clear()
        val removed = adapterCollection.size - shownSize
        if (removed > 0) {
            adapterCollection.subList(shownSize, adapterCollection.size).clear()
            adapter.notifyItemRangeRemoved(shownSize, removed)
        }
    }

    /** Shows the first page of blocks, in place of all the blocks shown so far. */
    private fun showBlocks(loaded: List<BlockInfo<*, *>>) {
        adapter.isLoading = false
        // A "search" param in the data source means the result belongs to searchBlocks, and the
        // plain blocks stay as they were.
        val searching = navDoc?.dataSource?.params?.get("search") != null
        val target = if (searching) searchBlocks else blocks
        target.clear()
        target.addAll(loaded)
        adapterCollection.clear()
        adapterCollection.addAll(loaded)
        // The whole list is reported as changed, since the old and new rows need not line up.
        adapter.notifyDataSetChanged()
        onDsResult()
    }

    /** Asks for the page after the last block, once. */
    fun loadMore(nextPage: Any) {
        // A call while a page is loading is dropped, so reaching the end of the list repeatedly
        // asks for the next page only once.
        if (isBusy) {
            return
        }
        loadPage(nextPage)
    }

    /** Loads the blocks again from the first page. */
    fun refreshPage() {
        // Without the "page" param the data source gives its first page again.
        navDoc?.dataSource?.params?.remove("page")
        loadPage(null)
    }

    /** Called when a page arrived (or failed): shows the blocks, or that there are none. */
    fun onDsResult() {
        isBusy = false
        // Before the controller exists, only the busy flag is cleared.
        val controller = navView ?: return
        controller.getRefreshLayout()?.isRefreshing = false
        // An empty collection shows the no-data view titled with the doc's title.
        if (adapterCollection.isEmpty()) {
            controller.showNoData(null, navDoc?.title, null, null, null)
        } else {
            controller.hideNoData()
        }
        controller.invalidateDecorations()
    }

    /** A swipe action ran: its result may have changed the blocks, so they are loaded again. */
    fun onSwipeActionResult(result: Any?) {
        // The list is reloaded from its first page, whatever the swipe returned.
        refreshPage()
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val triggers = super.getReloadTriggers()
        // The data source's triggers are added to those the base screen returns.
        navDoc?.dataSource?.reloadTriggers?.let { triggers.addAll(it) }
        return triggers
    }

    override fun onReloadTriggered() {
        refreshPage()
    }

    override fun onPause() {
        // Visible positions are recorded before the pause, while the list still shows them.
        navView?.captureVisiblePositions()
        super.onPause()
    }

    /** Two icons loaded for the screen, each stored once it is tinted. */
    class TintedDrawables {
        var firstDrawable: Drawable? = null
        var secondDrawable: Drawable? = null
    }
}
