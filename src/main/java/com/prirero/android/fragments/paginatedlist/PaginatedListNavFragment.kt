/*
 * Builds the paginated list screen from the fragment and its PaginatedListView. onViewCreated adds
 * the search and filter menus and starts watching the filters chosen for the source; that watch
 * starts the loads, and search and reload triggers call load directly. Each load cancels the
 * previous paging job and starts a Pager whose sources carry the current query and filters. The
 * Pager feeds the view's adapter, and the view turns the adapter's refresh state into the progress
 * bar, the rows or a placeholder.
 */
package com.prirero.android.fragments.paginatedlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.fragments.ListSearchMenu
import com.prirero.android.fragments.ScrollableNavFragment
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.models.NavEvent
import com.prirero.android.models.NoDataPlaceholder
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import common.EventSpecsRunner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import o.KeyFilterFlow
import o.LocalizedTranslator
import o.NavView
import shared.RemoteDataClient

/**
 * The paginated list (`to_fragment_paginated_list`, opened for a list or web view nav doc that
 * names a remote data source, `remote_ds`): its rows come page by page from the source
 * ([PaginatedListPagingSource]) as the list scrolls, with the search typed in the options menu (a
 * searchable doc) and the filters chosen for the source on the remote filters screen (kept by
 * [RemoteDataClient] under the source's path); a change of either loads the list again from its
 * first page. Tapping a row runs the doc's tap events rendered with the row's values; pulling down
 * loads the list again. A list without rows shows the doc's "nothing found" placeholder, one whose
 * search or filters match nothing its "nothing match" one.
 */
class PaginatedListNavFragment : ScrollableNavFragment<NavDoc, PaginatedListNavFragment.PaginatedListView>() {

    /**
     * The trimmed search text, or null when there is none; only search changes it.
     */
    private var query: String? = null
    /**
     * The job feeding the adapter from the current Pager; load cancels it before starting another.
     */
    private var loading: Job? = null

    override val recyclerView: RecyclerView?
        get() = navView?.binding?.list

    /** The path the chosen filters are kept under. */
    private val filtersKey: String
        get() = navDoc?.remoteDs?.get("path") as? String ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPaginatedListNavBinding.inflate(inflater, container, false)
        navView = PaginatedListView(this, navDoc, binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search menu is offered only for a searchable DecoratedNavDoc, and it shows only
        // while the view is resumed.
        if (providesOptionsMenu()) {
            requireActivity().addMenuProvider(ListSearchMenu(this, false) { search(it) }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
        // A doc naming its source's filters (`remote_ds_filters`) offers them on the remote filters screen.
        navDoc?.takeIf { it.remoteDsFilters != null }?.let { doc ->
            requireActivity().addMenuProvider(RemoteFiltersMenu(this, doc), viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
        // The list loads now and again whenever the filters chosen for its source change.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each distinct set of filters for this source, including the first one received,
            // starts a load; an unchanged set does not.
            KeyFilterFlow(RemoteDataClient.instance.filtersFlow, filtersKey)
                .map { it.filters }
                .distinctUntilChanged()
                .collectLatest { load() }
        }
    }

    override fun providesOptionsMenu(): Boolean = (navDoc as? DecoratedNavDoc)?.isSearchable == true

    /**
     * A reload trigger restarts the list from its first page.
     */
    override fun onReloadTriggered() {
        load()
    }

    /** The filters chosen for the list's source. */
    fun chosenFilters(): Map<String, List<String>> =
        RemoteDataClient.instance.filtersFlow.value[filtersKey]?.filters.orEmpty()

    /** Loads the list from its first page with the current search and filters. */
    fun load() {
        val doc = navDoc ?: return
        val view = navView ?: return
        // This is a factory, not a source: the Pager calls it for each new source, for example
        // after adapter.refresh, and the query and filters are read at that moment.
        val source = { PaginatedListPagingSource(doc, query, chosenFilters()) }
        // Only one Pager feeds the adapter at a time.
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launch {
            // Pages hold PAGE_SIZE rows with no placeholders; collectLatest hands each new
            // PagingData to the adapter and drops the previous one.
            Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false), pagingSourceFactory = source)
                .flow.collectLatest { view.adapter.submitData(it) }
        }
    }

    /** Searches the list for [query]; an empty one shows all rows. */
    fun search(query: String?) {
        // Example: "  talks " becomes "talks", and "   " or null becomes null.
        val trimmed = query?.trim()?.takeIf { it.isNotEmpty() }
        // An unchanged search, such as one that differs only by a trailing space, does not reload.
        if (trimmed == this.query) return
        this.query = trimmed
        load()
    }

    /** Runs [events] (function uris rendered with [values]) on this screen. */
    fun executeEvents(events: List<NavEvent>?, values: RenderValues = RenderValues()) {
        // The events run with this fragment and its context, which is null once the fragment is
        // detached.
        EventSpecsRunner.run(events, this, values, context)
    }

    class PaginatedListView(fragment: PaginatedListNavFragment, navDoc: NavDoc?, val binding: FragmentPaginatedListNavBinding) :
        NavView<NavDoc, PaginatedListNavFragment>(fragment, navDoc, binding.root) {

        private val holder = Holder(binding.root)

        /**
         * A tapped row runs only the doc's tap events, rendered with that row's values or with
         * empty ones.
         */
        val adapter = PaginatedListAdapter(navDoc as? RenderableNavDoc) { row ->
            fragment.executeEvents(navDoc?.navEventSpecs?.filter { it.type == NavEvent.NavEventType.Tap },
                row.renderValues ?: RenderValues())
        }

        init {
            binding.list.layoutManager = LinearLayoutManager(binding.root.context)
            binding.list.adapter = adapter
            // Pull-to-refresh makes the adapter invalidate its data and take a new source from the
            // factory, with the query and filters current at that time.
            binding.refreshLayout.setOnRefreshListener { adapter.refresh() }
            // Only the refresh state is shown, so loading further pages changes nothing here.
            adapter.addLoadStateListener { states -> showState(states.refresh) }
        }

        override fun getHolder(): Holder = holder

        /** The loading bar while the first page loads, the rows once there, else the placeholder. */
        fun showState(state: LoadState) {
            when (state) {
                is LoadState.Loading -> {
                    // While the swipe indicator spins, the progress bar stays hidden, so only one
                    // indicator shows.
                    if (!binding.refreshLayout.isRefreshing) binding.loadingProgressBar.visibility = View.VISIBLE
                }
                is LoadState.NotLoading -> {
                    hideLoading()
                    // A finished load hides the placeholder, including one left by an earlier
                    // error.
                    binding.noDataLayout.root.visibility = View.GONE
                }
                is LoadState.Error -> {
                    hideLoading()
                    val doc = navDoc as? DecoratedNavDoc
                    // An empty search or filter result shows the doc's nothing-match placeholder
                    // with the list_nav.noresults texts; any other error shows the nothing-found
                    // placeholder with the list_nav.nocontents texts.
                    when (state.error) {
                        PaginatedListError.NoResultsForSearchQuery, PaginatedListError.NoResultsForFilters ->
                            showPlaceholder(doc?.nothingMatchPlaceholder, "list_nav.noresults")
                        else -> showPlaceholder(doc?.nothingFoundPlaceholder, "list_nav.nocontents")
                    }
                }
            }
        }

        private fun hideLoading() {
            binding.loadingProgressBar.visibility = View.GONE
            binding.refreshLayout.isRefreshing = false
        }

        /** The doc's placeholder, with the app's texts under [key] where it has none. */
        private fun showPlaceholder(placeholder: NoDataPlaceholder?, key: String) {
            val translator = LocalizedTranslator.getInstance()
            val noData = binding.noDataLayout
            // Each text falls back on its own: a placeholder with a title but no description shows
            // its own title and the translated subtitle, for example list_nav.noresults.subtitle.
            noData.noDataTitle.text = placeholder?.title ?: translator.translate("$key.title")
            noData.noDataDescription.text = placeholder?.description ?: translator.translate("$key.subtitle")
            noData.noDataButton.text = placeholder?.buttonCaption ?: translator.translate("$key.button")
            val events = placeholder?.navEventSpecs
            if (events.isNullOrEmpty()) {
                // INVISIBLE rather than GONE, so the button still takes up its space in the
                // layout.
                noData.noDataButton.visibility = View.INVISIBLE
            } else {
                noData.noDataButton.visibility = View.VISIBLE
                noData.noDataButton.setOnClickListener { fragment.executeEvents(events) }
            }
            // The image is always hidden in this placeholder.
            noData.noDataImg.visibility = View.GONE
            noData.root.visibility = View.VISIBLE
        }
    }

    /** The filter button: it opens the remote filters screen for [doc], its icon marking chosen filters. */
    private class RemoteFiltersMenu(private val fragment: PaginatedListNavFragment, private val doc: NavDoc) : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The icon is chosen when the menu is created: any source key with at least one value
            // marks the filters as chosen.
            val chosen = fragment.chosenFilters().values.any { it.isNotEmpty() }
            menu.add(LocalizedTranslator.getInstance().translate("filters.title"))
                .setIcon(if (chosen) R.drawable.ic_filter_selected else R.drawable.ic_filter_unselected)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener {
                    // The remote filters screen gets its arguments from the doc.
                    fragment.findNavController().navigate(R.id.dest_remote_filters, RemoteFiltersFragment.bundleFromNavDoc(doc))
                    true
                }
        }

        /**
         * The item's own click listener handles selection, so the provider claims none.
         */
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
