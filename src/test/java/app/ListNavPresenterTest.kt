/*
 * Tests ListNavPresenter on a list screen. Each test parses a list navigation document with a
 * chosen decoration, attaches a ListNavFragment under the activity's primary navigation fragment,
 * and builds by hand the view tree the presenter expects. The presenter gets the fragment, the
 * document and that root. Rows come from the document's own row calculator, so their titles follow
 * the document's mapping. The rows are fed straight into the adapter the presenter picked, and the
 * tests then drive the header filters, the search or the filters document and read the adapter's
 * visible titles. Search waits for typing to pause, so the main looper's clock is moved past that
 * pause.
 */
package app

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import common.Localization
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The first commit's list presenter (app.ListNavPresenter) on a list screen in PrireRoActivity: the doc's
 * decoration picks the adapter (indexed and grouped: GroupedListRecyclerAdapter in sections; plain:
 * FilterableListRecyclerAdapter); the header filters narrow a sectioned list to one section, "all" shows
 * every row again; a search keeps the rows that hold the typed text once typing pauses; an empty search
 * shows the doc's "nothing match" placeholder; chosen filters keep the rows with one of their values chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListNavPresenterTest {
    /**
     * The parsed NavDoc is cast to DecoratedNavDoc. The more text is spliced in right after
     * nothing_match, so it must start with a comma, as the filters test's does.
     */
    private fun doc(decoration: String, more: String = "") = ObjectMapperFactory.getObjectMapper().readValue(
        """{"navtype":"list_nav","_id":"people","decoration":"$decoration","nothing_match":{"title_text":"Nobody"}$more,
           "render":{"row_type":"txtrow_nav","params":{"mapping":{"title":"{{name}}"}}}}""", NavDoc::class.java) as DecoratedNavDoc

    /** A presenter over the list screen's views (list in its refresh layout, fast scroller, placeholder). */
    private fun presenter(doc: DecoratedNavDoc): ListNavPresenter {
        // The locator and activity are set up anew for each presenter, and the fragment is
        // committed synchronously so it is attached before the presenter gets it.
        AppBehindProtection.startLocator()
        val activity = AppBehindProtection.launch()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val fragment = ListNavFragment().apply { arguments = doc.toBundle(false, true, false) }
        host.childFragmentManager.beginTransaction().add(host.id, fragment).commitNow()
        // The presenter finds its views by id under root. The list sits inside the swipe refresh
        // layout, and the chip row is later looked up as the first child of that layout's parent.
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        root.addView(SwipeRefreshLayout(activity).apply { id = R.id.swipeRefreshLayout; addView(RecyclerView(activity).apply { id = R.id.list }) })
        root.addView(FastScrollerView(activity).apply { id = R.id.fast_scroller })
        LayoutInflater.from(activity).inflate(R.layout.no_data_placeholder, root, true)
        // setDocument runs on the new presenter with the same document, and that is where the
        // decoration picks the adapter.
        return ListNavPresenter(fragment, doc, root).apply { setDocument(doc) }
    }

    /**
     * A name may carry a track after a colon: "Bob:Design|Data" gives the name Bob and the track
     * Design|Data. A bare "Ann" gives Ann for both fields, because substringAfter returns the
     * whole string when there is no colon.
     */
    private fun rows(doc: DecoratedNavDoc, vararg names: String): List<BaseRowInfo> = doc.getRowInfoCalculator<BaseRowInfo>()
        .let { calculator -> names.map { calculator.preCalculateRow(RenderValues(mapOf("name" to it.substringBefore(':'), "track" to it.substringAfter(':')))) } }

    /**
     * Gives the titles of the rows that survive the current filter. The indexed test uses it on
     * the grouped adapter, which the cast requires to be a FilterableListRecyclerAdapter.
     */
    private fun ListNavPresenter.visible() = (adapter() as FilterableListRecyclerAdapter<BaseRowInfo>).getVisibleList().map { it.title }

    @Test
    fun anIndexedListIsSectionedByFirstLetterAndNarrowedByItsHeaderFilters() {
        val doc = doc("indexed")
        val presenter = presenter(doc)
        val adapter = presenter.adapter() as GroupedListRecyclerAdapter
        adapter.addAll(rows(doc, "Ann", "Al", "bob", "42 Club"))
        // Sections come from upper-cased first letters. Ann and Al give A, bob gives B, and 42
        // Club, which starts with a digit, falls under #.
        assertEquals(setOf("A", "B", "#"), adapter.sections)
        // Only the first row of each section starts one: Al follows Ann inside A, so index 1 is
        // false.
        assertEquals(listOf(true, false, true, true), (0..3).map { adapter.isSectionStart(it) })
        assertEquals(View.VISIBLE, presenter.listViewHolder().recyclerView.rootView.findViewById<View>(R.id.fast_scroller).visibility)

        // The header filters are built and then ensured before the chip row is read.
        presenter.listHeaderFilters()
        presenter.ensureFilters()
        val chips = (presenter.listViewHolder().swipeRefreshLayout.parent as LinearLayout).getChildAt(0).findViewById<LinearLayout>(R.id.header_filter_layout)
        // The chip row starts with the translated "all" label and then has one chip per section in
        // section order.
        assertEquals(listOf(Localization.translate("filters.all"), "A", "B", "#"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        // Chip 2 is B, after "all" and A, so only bob stays visible.
        chips.getChildAt(2).performClick()
        assertEquals(listOf("bob"), presenter.visible())
        // A lower-case a still selects section A, so header filtering ignores case.
        presenter.filterByHeader("a")
        assertEquals(listOf("Ann", "Al"), presenter.visible())
        // Filtering by the translated "all" label clears the section filter, and all four rows
        // return.
        presenter.filterByHeader(Localization.translate("filters.all"))
        assertEquals(4, presenter.visible().size)
    }

    @Test
    fun aPlainListIsSearchedOnceTypingPausesAndAnEmptySearchShowsNothingMatch() {
        val doc = doc("plain")
        val presenter = presenter(doc)
        assertTrue(presenter.adapter() !is GroupedListRecyclerAdapter)
        presenter.adapter()!!.let { (it as FilterableListRecyclerAdapter<BaseRowInfo>).addAll(rows(doc, "Ann", "Bob")) }
        presenter.search("O")
        // After 400 ms the search has not run yet, so both rows are still shown. By 500 ms it has
        // run, leaving only Bob, whose title holds an o in lower case, so search ignores case too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(2, presenter.visible().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("Bob"), presenter.visible())

        presenter.search("zz")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A search that matches nothing sets hasNoMatch. showNoResults then reveals the
        // placeholder titled with the document's nothing_match text.
        assertTrue(presenter.adapter()!!.hasNoMatch)
        presenter.showNoResults()
        val placeholder = presenter.listViewHolder().recyclerView.rootView
        assertEquals(View.VISIBLE, placeholder.findViewById<View>(R.id.noDataCL).visibility)
        assertEquals("Nobody", placeholder.findViewById<TextView>(R.id.no_data_title).text.toString())
    }

    @Test
    fun theChosenFiltersKeepTheRowsWithOneOfTheirValuesChosen() {
        // Filter 0 of the filters document is the doc's first filter setting that is no reset.
        val doc = doc("plain", ""","filters":[{"title":"All","mode":"reset"},{"title":"Track","key":"{{track}}"}]""")
        val presenter = presenter(doc)
        (presenter.adapter() as FilterableListRecyclerAdapter<BaseRowInfo>).addAll(rows(doc, "Ann:Data", "Bob:Design|Data", "Cy:Design"))
        // selected_choices maps filter 0 to choice index 1, which is Design. Rows whose track
        // holds Design remain: Bob (Design|Data) and Cy, but not Ann (Data).
        val chosen = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id":"people-filter","available_filters":[{"title":"Track","choices":["Data","Design"]}],"selected_choices":{"0":[1]}}""",
            FiltersDocument::class.java)
        presenter.onFiltersChanged(chosen)
        assertEquals(listOf("Bob", "Cy"), presenter.visible())
        // A null filters document drops every choice, and all three rows come back.
        presenter.onFiltersChanged(null)
        assertEquals(3, presenter.visible().size)
    }
}
