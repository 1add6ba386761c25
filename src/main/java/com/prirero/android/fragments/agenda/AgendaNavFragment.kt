/*
 * Shows the agenda as a pager of days. loadCalendar fetches the days from the doc's data source
 * and keeps them in a fragment field, so a recreated view reuses them, and showDays puts them on
 * screen. DaysAdapter makes one AgendaDayFragment per day, and those pages read back first pages,
 * day titles and the current search and filters through the AgendaProvider members. Both
 * applyNarrowing and a new load rebuild every page, because the adapter reports every page as
 * gone.
 */
package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import com.honda.travelhq.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ReloadTriggers
import common.ErrorLogger as ErrorReporter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.AgendaNavViewHolder
import shared.AppEngine

/**
 * An "agenda_nav" screen: its data source gives the days of the agenda, each with the first page
 * of its sessions; every day is an AgendaDayFragment in the pager, which pages its sessions in
 * through this fragment (its AgendaProvider).
 */
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavViewHolder>(), AgendaProvider {

    /** The days of the agenda as the data source gives them. */
    private val days: MutableList<Map<String, Any>> = mutableListOf()

    /**
     * searchText, filters and lastNarrowingTimestamp change only through applyNarrowing.
     */
    override var searchText: String? = null
        private set

    override var filters: List<Map<String, Any>> = emptyList()
        private set

    override val agendaNavDoc: AgendaNavDoc?
        get() = navDoc

    override val emptyStateData: AgendaNavDoc.EmptyStateData?
        get() = navDoc?.emptyStateData

    override var lastNarrowingTimestamp: Long = 0L
        private set

    /**
     * Refilled on each load with 0 up to the number of days minus one: three days give 0, 1, 2.
     */
    override val calendarIndices: ArrayList<Int> = ArrayList()

    override val numberOfDays: Int
        get() = days.size

    /**
     * Counts the banners shown so far, so each banner gets a new id.
     */
    private var bannerCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)
        val doc = navDoc ?: return root
        val holder = AgendaNavViewHolder(this, doc, root)
        navView = holder
        holder.views.sessionsPager.adapter = DaysAdapter(childFragmentManager)
        // A pull-to-refresh loads the days again from the source.
        holder.views.swipeRefreshLayout.setOnRefreshListener { loadCalendar() }
        // Closing the chip drops every filter but keeps the search text.
        holder.views.appliedFiltersChip.setOnCloseIconClickListener { applyNarrowing(searchText, emptyList()) }
        updateFilterChip()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // days outlives the view, so a view recreated after a load shows the kept days without
        // loading again.
        if (days.isEmpty()) {
            loadCalendar()
        } else {
            showDays()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view lives; each update is handed to onAgendaUpdated.
            SessionsUpdateFlow(AppEngine.contentUpdates().contentUpdatesFlow).collect { onAgendaUpdated(it) }
        }
    }

    /** Loads the days from the doc's data source; a failed load shows the empty state. */
    private fun loadCalendar() {
        val doc = navDoc ?: return
        val dataSource = doc.dataSource ?: return
        navView?.showProgress()
        viewLifecycleOwner.lifecycleScope.launch {
            SourceLoader(dataSource, doc.id)
                .load<List<Map<String, Any>>>(isHome())
                .catch {
                    // A failed load reports the error and clears the days, so showDays falls back
                    // to the empty state.
                    ErrorReporter.report(it)
                    days.clear()
                    showDays()
                }
                .collect { loaded ->
                    days.clear()
                    // Each emitted list replaces the days, so a second emission from the source
                    // does not append to the first.
                    days.addAll(loaded)
                    calendarIndices.clear()
                    calendarIndices.addAll(loaded.indices)
                    showDays()
                }
        }
    }

    /** Shows a page for every day, or the empty state when there are none. */
    private fun showDays() {
        val views = navView?.views ?: return
        navView?.hideProgress()
        views.swipeRefreshLayout.isRefreshing = false
        // Because getItemPosition returns POSITION_NONE, this drops and rebuilds every day page.
        views.sessionsPager.adapter?.notifyDataSetChanged()
        val empty = days.isEmpty()
        views.sessionsPager.visibility = if (empty) View.GONE else View.VISIBLE
        views.noDataImage.visibility = if (empty) View.VISIBLE else View.GONE
        views.noDataDescription.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) {
            // The empty state's text is the doc's label, or null when the doc has none.
            views.noDataDescription.text = emptyStateData?.label
        }
    }

    /**
     * The first page of the day: its "first_page" (or "page") map, or the day itself; the day
     * pages its sessions on from there.
     */
    override fun getFirstPage(position: Int): Map<String, Any> {
        // Example: a day holding a first_page map gives that inner map; a day with neither key, or
        // with a non-map value under it, gives the day itself; a position past the end gives an
        // empty map.
        val day = days.getOrNull(position) ?: return emptyMap()
        @Suppress("UNCHECKED_CAST")
        return (day["first_page"] ?: day["page"]) as? Map<String, Any> ?: day
    }

    /** The day as its rows show it: its "day" (or "title") text. */
    override fun getSimpleDayInfo(position: Int): String? {
        val day = days.getOrNull(position) ?: return null
        // A day with neither key gives null.
        return (day["day"] ?: day["title"])?.toString()
    }

    /** Narrows the sessions to the search and the filters; every day loads again. */
    fun applyNarrowing(search: String?, filters: List<Map<String, Any>>) {
        searchText = search
        this.filters = filters
        // Stamped with the wall-clock time of every narrowing, even one that changes nothing.
        lastNarrowingTimestamp = System.currentTimeMillis()
        updateFilterChip()
        // Every day page is rebuilt, so each one loads with the new search and filters.
        navView?.views?.sessionsPager?.adapter?.notifyDataSetChanged()
    }

    private fun updateFilterChip() {
        val chip = navView?.views?.appliedFiltersChip ?: return
        chip.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        // The chip shows how many filters there are: two filters show "2", and no filters hide the
        // chip.
        chip.text = filters.size.toString()
    }

    /** Whether the chip of the applied filters shows; the days leave room under it. */
    fun isFilterChipVisible(): Boolean =
        navView?.views?.appliedFiltersChip?.visibility == View.VISIBLE

    /** Shows for a few seconds that the agenda was updated. */
    fun showAgendaUpdatedBanner() {
        val banner = navView?.views?.newContentBanner ?: return
        // Pre-increment: the first banner gets "1" and the next "2", so each call composes a
        // banner with a new id.
        val id = (++bannerCount).toString()
        // The composition is disposed when the view tree's lifecycle is destroyed.
        banner.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        banner.setContent { AgendaUpdatedBanner(id) }
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val triggers = super.getReloadTriggers()
        // The data source's own triggers are added to the list the base class builds.
        navDoc?.dataSource?.reloadTriggers?.let { triggers.addAll(it) }
        return triggers
    }

    public override fun onReloadTriggered() {
        loadCalendar()
    }

    /** One AgendaDayFragment a day; all are made again when the days or the narrowing change. */
    private inner class DaysAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = days.size

        /**
         * Each page is built from its position alone and reads its day back through this fragment.
         */
        override fun getItem(position: Int): Fragment = AgendaDayFragment.newInstance(position, false)

        override fun getPageTitle(position: Int): CharSequence? = getSimpleDayInfo(position)

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }
}
