/*
 * Drives the sessions list's building blocks directly, without navigating to the screen. A
 * SessionsNavDoc parsed once from JSON supplies the row templates for regular and master sessions,
 * a {{day}} pagination title, and three filters. The rows helper runs SessionRows.Loader over
 * plain value maps and collects everything it emits. Those rows are then fed to PagesBuilder and
 * the pager adapter, to renderedFilters, and to SessionsModelAdapter for row views. Tests that
 * need a context launch the activity themselves, and every test is torn down afterwards.
 */
package com.prirero.android.fragments

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.adapters.listviews.SessionsModelAdapter
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.SessionRows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The sessions list (`sessionslist_nav`) behind its protection code (README: SessionsNavPresenter's toolbar
 * theme ends SessionsNavFragment's view, SessionsListFragment's onCreate and FilterableNavFragment's
 * filter loading are integrity checks), as SessionsLoadLambda runs it: the data source's rows become
 * session rows of their `agenda_type` (a row without one is left out), grouped into day pages by the doc's pagination title in the order
 * the days appear; the pager's pages are SessionsListFragments of a day's rows, a page of a known day
 * merged into it; the local filters' choices come from the doc's filter settings and the rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionsListRowsTest {
    /**
     * The doc is parsed as the NavDoc base type and then cast, so its navtype has to make it a
     * SessionsNavDoc.
     */
    private val doc = ObjectMapperFactory.getObjectMapper().readValue(
        """{"navtype":"sessionslist_nav","_id":"sessions","render":{"pagination":{"title":"{{day}}"},
             "regular":{"row_type":"regularsession2row_nav","params":{"mapping":{"title":"{{name}}","start":"{{start}}","end":"{{end}}","tag":"{{track}}"}}},
             "master":{"row_type":"mastersession2row_nav","params":{"mapping":{"title":"{{name}}"}}}},
           "filters":[{"title":"Track","key":"{{track}}"},{"title":"Room","values":["b","A"],"mode":"sublist"},{"title":"All","mode":"reset"}]}""",
        NavDoc::class.java) as SessionsNavDoc

    /**
     * Dispatchers.Unconfined runs the loader on the calling thread inside runBlocking. toList
     * waits for the flow to complete, so the returned list holds every row the loader produced.
     */
    private fun rows(vararg values: Map<String, Any?>): List<BaseRowInfo> =
        runBlocking { SessionRows.Loader(doc, values.toList()).load(Dispatchers.Unconfined).toList() }

    /**
     * Runs after every test, including the filter test, which launches no activity.
     */
    @After
    fun destroy() = AppBehindProtection.destroyLaunched()

    @Test
    fun theRowsBecomeDayPagesAndAPageOfAKnownDayIsMergedIntoIt() {
        AppBehindProtection.startLocator()
        val activity = AppBehindProtection.launch()
        // Four maps are loaded: two regular Monday sessions, a master session on Tuesday, and a
        // Monday entry with no agenda_type. Only the first three become rows.
        val loaded = rows(
            mapOf("name" to "Opening", "day" to "Mon", "agenda_type" to "regular"),
            mapOf("name" to "Tracks", "day" to "Tue", "agenda_type" to "master"),
            mapOf("name" to "Lunch", "day" to "Mon", "agenda_type" to "regular", "end" to null),
            mapOf("name" to "Untyped", "day" to "Mon"))
        // fromValues reads each row's session type back from its render values. The result is
        // Regular, Master, Regular, in the order the rows were loaded.
        assertEquals(listOf(SessionsNavFragment.SessionType.Regular, SessionsNavFragment.SessionType.Master, SessionsNavFragment.SessionType.Regular),
            loaded.map { SessionsNavFragment.SessionType.fromValues(it.renderValues) })
        // Pages are grouped by the rendered {{day}} in the order the days are first seen, giving
        // Mon (Opening, Lunch) and then Tue (Tracks).
        val pages = SessionsNavFragment.PagesBuilder(loaded, doc.renderInfo.paginationTemplates.title).build()!!
        assertEquals(listOf("Mon" to listOf("Opening", "Lunch"), "Tue" to listOf("Tracks")), pages.map { p -> p.title to p.rows.map { it.title } })
        // With no rows, build returns null rather than an empty page list.
        assertNull(SessionsNavFragment.PagesBuilder(emptyList(), "{{day}}").build())

        val adapter = SessionsViewPagerAdapter(activity.supportFragmentManager, activity, doc)
        adapter.updateList(pages)
        // The added pages are Tue (Party) and Wed (Farewell). Tue is already present, so Party
        // joins that page and only Wed is appended, leaving Mon, Tue and Wed.
        adapter.addList(SessionsNavFragment.PagesBuilder(rows(mapOf("name" to "Party", "day" to "Tue", "agenda_type" to "regular"), mapOf("name" to "Farewell", "day" to "Wed", "agenda_type" to "regular")), "{{day}}").build()!!)
        assertEquals(listOf("Mon", "Tue", "Wed"), (0 until adapter.count).map { adapter.getPageTitle(it) })
        // Page 1 is Tue: its earlier row, followed by the merged one.
        assertEquals(listOf("Tracks", "Party"), adapter.getItem(1).sessionsData.map { it.title })
        // updateList replaces the whole list, so the Tue and Wed pages are dropped.
        adapter.updateList(pages.take(1))
        assertEquals(listOf("Mon"), (0 until adapter.count).map { adapter.getPageTitle(it) })
    }

    @Test
    fun theFilterChoicesAreTheDocsValuesOrTheRowsKeysSortedAndAResetFilterIsLeftOut() {
        AppBehindProtection.startLocator()
        // The three rows have the track values Data, a pipe-joined value containing an empty part,
        // and an empty string.
        val loaded = listOf("Data", "design|Data||ai", "").map { mapOf("name" to it, "track" to it, "agenda_type" to "regular") }.let { rows(*it.toTypedArray()) }
        // Track's key template reads each row's track, Room lists fixed values, and All is a reset
        // filter, which is expected to be left out.
        val filters = SessionsNavFragment().renderedFilters(doc.filterSettings, loaded)
        assertEquals(listOf("Track", "Room"), filters.map { it.title })
        // The rows' track values are split on |, empty parts are dropped, the two Data entries
        // count once, and the choices are sorted ignoring case: ai, Data, design.
        assertEquals(listOf("ai", "Data", "design"), filters[0].choicesName)
        // Room's given values b and A come out sorted the same case-blind way, as A then b.
        assertEquals(listOf("A", "b"), filters[1].choicesName)
        // Track stays expanded, while Room, which is in sublist mode, is collapsed.
        assertEquals(listOf(false, true), filters.map { it.isCollapsed })
    }

    @Test
    fun aRowViewHandedOnShowsTheTimesAndTagOfItsNewSession() {
        AppBehindProtection.startLocator()
        val activity = AppBehindProtection.launch()
        // The first row, Lunch, has no start, end or track. The second row, Opening, has all
        // three.
        val adapter = SessionsModelAdapter(null, activity, doc, rows(
            mapOf("name" to "Lunch", "agenda_type" to "regular"),
            mapOf("name" to "Opening", "start" to "09:00", "end" to "10:00", "track" to "AI", "agenda_type" to "regular")))
        val parent = FrameLayout(activity)
        // Passing a null convertView makes the adapter build a fresh row view for Lunch.
        val row = adapter.getGroupView(0, false, null, parent)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.start, R.id.end).map { row.findViewById<TextView>(it).visibility })
        // The list hands the scrolled-off row's view on to the next session.
        adapter.getGroupView(1, false, row, parent)
        // A field that is not VISIBLE maps to null. So if start, end or tag were left GONE from
        // Lunch on the reused view, this check would fail.
        assertEquals(listOf("09:00", "10:00", "AI"), listOf(R.id.start, R.id.end, R.id.tag).map { id ->
            row.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null } })
    }
}
