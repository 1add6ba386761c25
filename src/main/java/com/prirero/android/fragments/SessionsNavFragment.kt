/*
 * Shows a session list split into day pages. onCreateView builds the SessionsNavPresenter with its
 * pager adapter, shows loading and calls loadSessions. loadSessions collects the doc's data source
 * on the view's lifecycle scope, sends each emission to SessionsLoadLambda and sends errors to
 * ErrorHandlerLambda. addSessionsInList and addInSessionPagesList clear their lists before filling
 * them, so each load replaces the previous rows and pages instead of adding to them. PagesBuilder
 * groups rows into pages by their rendered title.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.RenderValues
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.SessionsNavPresenter
import shared.TemplateRenderer

/**
 * The sessions of a "sessionslist_nav" doc, one page per day (the doc's pagination title) in a
 * pager with a title indicator; each page is a SessionsListFragment of that day's rows.
 */
class SessionsNavFragment : FilterableNavFragment<SessionsNavDoc, SessionsNavPresenter>() {

    /** The rows of every day, as loaded; the filter choices are built from them. */
    val allDaysSessionData: MutableList<BaseRowInfo> = mutableListOf()

    /** The days are pages of lists, not one recycler view: there is no list to scroll to its top. */
    override val recyclerView: RecyclerView?
        get() = null

    /** The pages shown, in day order. */
    private val sessionPages: MutableList<SessionPage> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_sessions_nav)
        // Without a doc the bare layout is returned and no presenter is set, so navView stays null
        // and later calls on it do nothing.
        val doc = navDoc ?: return root
        val presenter = SessionsNavPresenter(this, doc, root)
        presenter.adapter = SessionsViewPagerAdapter(childFragmentManager, requireContext(), doc)
        presenter.setupViews()
        presenter.bindNoDataPlaceholder()
        presenter.hideEmptyState()
        presenter.showLoading()
        navView = presenter
        loadSessions()
        return root
    }

    /** Loads the rows of the doc's data source, then builds the day pages from them. */
    private fun loadSessions() {
        val doc = navDoc ?: return
        val dataSource = doc.dataSource
        // A doc without a data source shows the empty state at once, rather than a spinner that
        // would never end.
        if (dataSource == null) {
            navView?.hideLoading()
            navView?.showEmptyState()
            return
        }
        // Collection lasts until the view is destroyed, so a source that emits again reaches
        // SessionsLoadLambda each time.
        viewLifecycleOwner.lifecycleScope.launch {
            SourceLoader(dataSource, doc.id)
                .load<List<Map<String, Any?>>>(isHome())
                .catch { ErrorHandlerLambda(this@SessionsNavFragment)(it) }
                .collect { rows -> SessionsLoadLambda(this@SessionsNavFragment, rows)() }
        }
    }

    /** Keeps the loaded rows of every day. */
    fun addSessionsInList(rows: List<BaseRowInfo>) {
        allDaysSessionData.clear()
        allDaysSessionData.addAll(rows)
    }

    /** Shows the built pages in the pager. */
    fun addInSessionPagesList(pages: List<SessionPage>) {
        sessionPages.clear()
        sessionPages.addAll(pages)
        navView?.adapter?.updateList(pages)
    }

    /**
     * Opens the page of today, found by the pagination key of its rows (a "yyyy-MM-dd" date); the
     * first page stays open when no page is today's.
     */
    fun slideToCurrentDay(paginationTemplates: NavDoc.RenderInfo.PaginationTemplates?) {
        // The date uses the device's time zone. Locale.US keeps the digits ASCII, so the string
        // can match a "yyyy-MM-dd" key whatever the device locale.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val index = sessionPages.indexOfFirst { page ->
            page.rows.any { row ->
                val key = (row as? BaseSessionRowInfo)?.paginationKey
                    ?: paginationTemplates?.key?.let { TemplateRenderer.render(it, row.renderValues) }
                // This is a prefix match, so a key that has a time after the date still matches
                // today.
                key != null && key.startsWith(today)
            }
        }
        val pager = navView?.views?.pager ?: return
        // The jump to today is not animated. When no page is today's, the pager keeps its current
        // page and only its content description is refreshed.
        if (index >= 0) {
            pager.setCurrentItem(index, false)
            navView?.updateContentDescription(index)
        } else {
            navView?.updateContentDescription(pager.currentItem)
        }
    }

    override fun onResume() {
        super.onResume()
        // The filters chosen in the filter screen come back through the saved state handle.
        filtersDocument?.let { navView?.updateFilters(it) }
    }

    override fun onReloadTriggered() {
        // The spinner shows again because loadSessions replaces the pages when the new rows
        // arrive.
        navView?.showLoading()
        loadSessions()
    }

    /** The kind of a session row; its key names the doc's render info for that kind. */
    enum class SessionType(@JvmField val renderType: String) {
        Regular("regular"),
        Master("master"),
        Track("track");

        fun getKey(): String = renderType

        companion object {
            @JvmStatic
            fun fromRowRenderType(rowRenderType: RowRenderType?): SessionType = when (rowRenderType) {
                // Both master row variants map to Master and both track variants to Track. Any
                // other type, including null, is Regular.
                RowRenderType.MasterSessionRow, RowRenderType.MasterSession2Row -> Master
                RowRenderType.TrackSessionRow, RowRenderType.TrackSession2Row -> Track
                else -> Regular
            }

            /** The kind of the row whose values these are, from its "agenda_type". */
            @JvmStatic
            fun fromValues(values: RenderValues?): SessionType {
                val type = values?.get("agenda_type")?.toString() ?: return Regular
                // The match ignores case, so "MASTER" and "Master" both give Master. A missing or
                // unknown agenda_type gives Regular.
                return values().firstOrNull { it.renderType.equals(type, ignoreCase = true) } ?: Regular
            }
        }
    }

    /** One day of sessions: its title and its rows. Pages with the same title are the same day. */
    class SessionPage(@JvmField val title: String, @JvmField val rows: MutableList<BaseRowInfo>) {
        /**
         * Equality and hash use only the title, so two pages with the same title are equal
         * whatever rows they hold.
         */
        override fun equals(other: Any?): Boolean = other is SessionPage && other.title == title

        override fun hashCode(): Int = title.hashCode()
    }

    /**
     * Groups the rows into pages by their rendered pagination title, in the order the days first
     * appear; no rows give no pages (null).
     */
    class PagesBuilder(private val rows: List<BaseRowInfo>, private val titleTemplate: String?) {
        fun build(): List<SessionPage>? {
            // No rows gives null, not an empty list.
            if (rows.isEmpty()) {
                return null
            }
            // A LinkedHashMap keeps days in order of first appearance. Rows titled A, B, A give
            // page A with two rows, then page B.
            val pages = LinkedHashMap<String, SessionPage>()
            for (row in rows) {
                // Without a title template every row gets the title "", and all rows land on a
                // single page.
                val title = titleTemplate?.let { TemplateRenderer.render(it, row.renderValues) } ?: ""
                pages.getOrPut(title) { SessionPage(title, mutableListOf()) }.rows.add(row)
            }
            return pages.values.toList()
        }
    }
}
