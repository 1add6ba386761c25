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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.models.NavEvent
import com.prirero.android.models.NoDataPlaceholder
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.LocalizedTranslator
import o.NavView
import o.PrireRoUri
import o.RowInflater
import common.ErrorLogger as AppLog
import shared.TemplateRenderer

/**
 * The "list_nav" screen: the rows of its [DecoratedNavDoc]'s data source, each calculated and drawn
 * by the doc's row render type, as a list or (when the doc asks for it) a grid. Pulling down reads
 * the rows again. A searchable doc gets a search field in the options menu; a search keeps the
 * rows whose search template (else title or subtitle) holds the query. Tapping a row
 * runs the doc's tap events ("on") rendered with the row's values. Without rows the doc's
 * "nothing found" placeholder shows; when no row matches, its "nothing match" one.
 */
class ListNavFragment : ScrollableNavFragment<DecoratedNavDoc, ListNavFragment.ListNavView>() {

    private var loading: Job? = null

    override val recyclerView: RecyclerView?
        get() = navView?.binding?.list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPaginatedListNavBinding.inflate(inflater, container, false)
        navView = ListNavView(this, navDoc, binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (providesOptionsMenu()) {
            requireActivity().addMenuProvider(SearchMenu(), viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
        load()
    }

    /** A searchable doc puts a search field in the options menu. */
    override fun providesOptionsMenu(): Boolean = navDoc?.isSearchable == true

    private inner class SearchMenu : MenuProvider, SearchView.OnQueryTextListener {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            val searchView = SearchView(requireContext())
            searchView.queryHint = LocalizedTranslator.getInstance().translate("list_nav.search")
            searchView.setOnQueryTextListener(this)
            menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, searchView.queryHint)
                .setIcon(android.R.drawable.ic_menu_search)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

        override fun onQueryTextSubmit(query: String?): Boolean {
            search(query)
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            search(newText)
            return true
        }
    }

    /** A reload trigger reads the rows again. */
    override fun onReloadTriggered() {
        load()
    }

    internal fun load() {
        val doc = navDoc ?: return
        loading?.cancel()
        navView?.showLoading()
        loading = viewLifecycleOwner.lifecycleScope.launch {
            val rows = try {
                val calculator = doc.getRowInfoCalculator<BaseRowInfo>()
                NavDataSourceLoader.loadItems(doc, isHome()).map { item -> calculator.preCalculateRow(RenderValues(item)) }
            } catch (e: Exception) {
                AppLog.logError(TAG, "Unable to load the rows of " + doc.id, e)
                emptyList()
            }
            navView?.setRows(rows)
        }
    }

    /** Shows only the rows whose title or subtitle holds [query]; an empty query shows all. */
    fun search(query: String?) {
        navView?.search(query)
    }

    /** Runs the doc's events of [type] (function uris rendered with [values]) on this screen. */
    fun executeEvents(events: List<NavEvent>?, type: NavEvent.NavEventType, values: RenderValues) {
        events?.filter { it.type == type }?.let { executeEvents(it, values) }
    }

    /** Runs [events] (function uris rendered with [values]) on this screen. */
    fun executeEvents(events: List<NavEvent>?, values: RenderValues = RenderValues()) {
        if (events == null) return
        for (event in events) {
            try {
                PrireRoUri.parse(TemplateRenderer.render(event.target, values)).toPrireRoFunction().execute(this)
            } catch (e: Exception) {
                AppLog.logError(TAG, "Unable to execute nav event: " + event.target, e)
            }
        }
    }

    class ListNavView(fragment: ListNavFragment, navDoc: DecoratedNavDoc?, val binding: FragmentPaginatedListNavBinding) :
        NavView<DecoratedNavDoc, ListNavFragment>(fragment, navDoc, binding.root) {

        private val holder = Holder(binding.root)
        private val adapter = ListRecyclerAdapter<DecoratedNavDoc, RowInflater.RowViewHolder, BaseRowInfo>(navDoc!!)
        private var rows: List<BaseRowInfo> = emptyList()
        private var query: String? = null

        init {
            val context = binding.root.context
            binding.list.layoutManager = if (navDoc?.useGridLayout() == true) {
                val columns = if (context.resources.configuration.smallestScreenWidthDp >= 600) 3 else 2
                GridLayoutManager(context, columns, RecyclerView.VERTICAL, false)
            } else {
                LinearLayoutManager(context)
            }
            binding.list.adapter = adapter
            adapter.setOnItemClickListener(object : ListRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(rowInfo: BaseRowInfo) {
                    fragment.executeEvents(this@ListNavView.navDoc?.navEventSpecs, NavEvent.NavEventType.Tap,
                        rowInfo.renderValues ?: RenderValues())
                }
            })
            binding.refreshLayout.setOnRefreshListener { fragment.load() }
        }

        override fun getHolder(): Holder = holder

        fun showLoading() {
            if (!binding.refreshLayout.isRefreshing) binding.loadingProgressBar.visibility = View.VISIBLE
        }

        fun setRows(rows: List<BaseRowInfo>) {
            this.rows = rows
            binding.loadingProgressBar.visibility = View.GONE
            binding.refreshLayout.isRefreshing = false
            show()
        }

        fun search(query: String?) {
            this.query = query?.trim()?.takeIf { it.isNotEmpty() }
            show()
        }

        private fun show() {
            val query = query
            val searchTemplate = navDoc?.searchTemplate
            val visible = if (query == null) rows else rows.filter { row ->
                if (searchTemplate != null) {
                    TemplateRenderer.render(searchTemplate, row.renderValues ?: RenderValues())?.contains(query, ignoreCase = true) == true
                } else {
                    row.title?.contains(query, ignoreCase = true) == true || row.subtitle?.contains(query, ignoreCase = true) == true
                }
            }
            adapter.clear()
            adapter.addAll(visible)
            adapter.notifyDataSetChanged()
            when {
                rows.isEmpty() -> showPlaceholder(navDoc?.nothingFoundPlaceholder, "list_nav.nocontents")
                visible.isEmpty() -> showPlaceholder(navDoc?.nothingMatchPlaceholder, "list_nav.noresults")
                else -> binding.noDataLayout.root.visibility = View.GONE
            }
        }

        /** The doc's placeholder, with the app's texts under [key] where it has none. */
        private fun showPlaceholder(placeholder: NoDataPlaceholder?, key: String) {
            val translator = LocalizedTranslator.getInstance()
            val noData = binding.noDataLayout
            noData.noDataTitle.text = placeholder?.title ?: translator.translate("$key.title")
            noData.noDataDescription.text = placeholder?.description ?: translator.translate("$key.subtitle")
            noData.noDataButton.text = placeholder?.buttonCaption ?: translator.translate("$key.button")
            val events = placeholder?.navEventSpecs
            if (events.isNullOrEmpty()) {
                noData.noDataButton.visibility = View.INVISIBLE
            } else {
                noData.noDataButton.visibility = View.VISIBLE
                noData.noDataButton.setOnClickListener { fragment.executeEvents(events) }
            }
            noData.noDataImg.visibility = View.GONE
            noData.root.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TAG = "ListNavFragment"
    }
}
