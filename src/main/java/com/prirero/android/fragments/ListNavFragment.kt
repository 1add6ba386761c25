/*
 * Wires a ListNavPresenter to the paginated list layout. The presenter is made in onCreateView and
 * becomes navView, and an adapter observer updates the placeholder after each whole-list change.
 * Pull-down, reload triggers and view creation all run load, which reads the data source,
 * pre-calculates each row with the doc's row calculator and refreshes the adapter, cancelling any
 * earlier load. A ListSearchMenu, present while the screen is resumed, passes queries to search,
 * and the header filter calls forward to the presenter.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ListNavPresenter
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import common.EventSpecsRunner
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.LocalizedTranslator
import common.ErrorLogger as AppLog

/**
 * The "list_nav" screen: the rows of its [DecoratedNavDoc]'s data source, each calculated and drawn
 * by the doc's row render type, shown by its presenter ([ListNavPresenter]: a list or grid, in
 * sections with header filters and a fast scroller when the doc's decoration asks for them).
 * Pulling down reads the rows again. A searchable doc gets a search field in the options menu; a
 * search keeps the rows whose search template (else title or subtitle) holds the query. Tapping a
 * row runs the doc's tap events ("on") rendered with the row's values. Without rows the doc's
 * "nothing found" placeholder shows; when no row matches, its "nothing match" one.
 */
class ListNavFragment : ScrollableNavFragment<DecoratedNavDoc, ListNavPresenter>() {

    private var loading: Job? = null
    private var binding: FragmentPaginatedListNavBinding? = null

    /**
     * This is null before the presenter exists or when it has no list holder.
     */
    override val recyclerView: RecyclerView?
        get() = navView?.listViewHolder()?.recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPaginatedListNavBinding.inflate(inflater, container, false)
        this.binding = binding
        // The include's id hides the placeholder's own, under which the presenter looks it up.
        binding.noDataLayout.root.id = R.id.noDataCL
        // The presenter makes itself this screen's nav view.
        navDoc?.let { doc -> ListNavPresenter(this, doc, binding.root).setDocument(doc) }
        // The observer is registered after the presenter exists. Only onChanged is overridden, so
        // range notifications leave the placeholder as it was.
        navView?.adapter()?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = showPlaceholder()
        })
        // Pulling down runs the same load as a reload trigger.
        binding.refreshLayout.setOnRefreshListener { load() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (providesOptionsMenu()) {
            // The menu is bound to the view's lifecycle at RESUMED, so the search item is present
            // only while the screen is resumed. live is true, so every typed change is searched.
            requireActivity().addMenuProvider(ListSearchMenu(this, true) { search(it) }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
        // Header filters are set up before the first load.
        navView?.listHeaderFilters()
        load()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** A searchable doc puts a search field in the options menu. */
    override fun providesOptionsMenu(): Boolean = navDoc?.isSearchable == true

    /** A reload trigger reads the rows again. */
    override fun onReloadTriggered() {
        load()
    }

    internal fun load() {
        val doc = navDoc ?: return
        // A load still running is cancelled, so an older result cannot land after a newer one.
        loading?.cancel()
        // The spinner shows only when the pull-down indicator is not already spinning.
        binding?.let { if (!it.refreshLayout.isRefreshing) it.loadingProgressBar.visibility = View.VISIBLE }
        loading = viewLifecycleOwner.lifecycleScope.launch {
            val rows = try {
                val calculator = doc.getRowInfoCalculator<BaseRowInfo>()
                // Each item is wrapped in RenderValues and pre-calculated into a row before the
                // adapter gets it.
                NavDataSourceLoader.loadItems(doc, isHome()).map { item -> calculator.preCalculateRow(RenderValues(item)) }
            } catch (e: Exception) {
                AppLog.logError(TAG, "Unable to load the rows of " + doc.id, e)
                // Any failure gives no rows, so the adapter is refreshed empty.
                emptyList()
            }
            // The binding is null if the view went away meanwhile.
            binding?.let { it.loadingProgressBar.visibility = View.GONE; it.refreshLayout.isRefreshing = false }
            val presenter = navView ?: return@launch
            @Suppress("UNCHECKED_CAST")
            (presenter.adapter() as FilterableListRecyclerAdapter<BaseRowInfo>).refresh(rows)
            presenter.showContent()
            presenter.ensureFilters()
        }
    }

    /** The doc's "nothing found" placeholder without rows, its "nothing match" one when none is visible. */
    private fun showPlaceholder() {
        val presenter = navView ?: return
        val adapter = presenter.adapter() ?: return
        when {
            // The empty check comes first, so with no rows at all the "nothing found" placeholder
            // wins over "nothing match".
            adapter.isEmpty -> presenter.onShow()
            adapter.hasNoMatch -> presenter.showNoResults()
            else -> presenter.hideNoData()
        }
    }

    /** Shows only the rows whose search text holds [query] once typing pauses; an empty query shows all. */
    fun search(query: String?) {
        navView?.search(query)
    }

    /** Runs [events] (function uris rendered with [values]) on this screen. */
    fun executeEvents(events: List<NavEvent>?, values: RenderValues = RenderValues()) {
        EventSpecsRunner.run(events, this, values, context)
    }

    /** The header filters (section titles above the list) are offered unless the doc brings its own filters. */
    fun shouldShowHeaderFilters(): Boolean = navDoc?.filterSettings.isNullOrEmpty()

    /** The titles of the header filters, the first showing all rows. */
    fun addHeaderFilters(titles: List<String?>) {
        navView?.setHeaderFilterTitles(titles)
    }

    fun hideHeaderFilters() {
        navView?.setHeaderFiltersShown(false)
    }

    fun showHeaderFilters() {
        navView?.setHeaderFiltersShown(true)
    }

    companion object {
        private const val TAG = "ListNavFragment"
    }
}

/**
 * The search field of a searchable list in the options menu: [onSearch] gets the query submitted,
 * and as it is typed when [live].
 */
class ListSearchMenu(private val fragment: Fragment, private val live: Boolean, private val onSearch: (String?) -> Unit) :
    MenuProvider, SearchView.OnQueryTextListener {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val searchView = SearchView(fragment.requireContext())
        searchView.queryHint = LocalizedTranslator.getInstance().translate("list_nav.search")
        searchView.setOnQueryTextListener(this)
        // A new item is built each time the menu is created, under a fresh id. ALWAYS with
        // COLLAPSE_ACTION_VIEW puts an icon in the bar that expands into the search field.
        menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, searchView.queryHint)
            .setIcon(android.R.drawable.ic_menu_search)
            .setActionView(searchView)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
    }

    /**
     * Returning false leaves item clicks to other providers, since the search view handles its own
     * input.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    override fun onQueryTextSubmit(query: String?): Boolean {
        onSearch(query)
        // Returning true tells SearchView the submit is handled, so it takes no default action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // When not live, returning false lets SearchView treat the change by default, and only a
        // submit searches.
        if (!live) return false
        onSearch(newText)
        return true
    }
}
