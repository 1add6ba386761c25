/*
 * Opens the filters screen over the launched app with a FiltersDocument of two collapsed filters
 * and preset choices. It waits until both group headers are laid out. Then it pops the screen and
 * reads the FiltersDocument left in the saved state of the entry below. closeAndTakeChoices must
 * capture that entry before popping, because afterwards it becomes the current entry. The tests
 * compare the choices that come back with those set up, before and after a group's clear.
 */
package com.prirero.android.fragments

import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.Filter
import com.prirero.android.models.FiltersDocument
import com.prirero.android.patched.ArrayMap
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The local filters screen (FilterFragment, opened with FilterFragment.filterArgs as a list's filter button
 * does): one group a filter, titled, with its "clear"; the choices checked go back to the screen below under
 * FilterableNavFragment.FILTERS_KEY when the screen closes, a group's "clear" dropping its choices.
 * Its filters here are collapsed ("sublist"): an expanded group counts its choices through an integrity
 * check (FilterExpandableAdapter.getChildrenCount, README), so choices are neither shown nor toggled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterFragmentTest {
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
    }

    @After
    fun destroy() = AppBehindProtection.destroyLaunched()

    /**
     * Every filter is built collapsed, with its choice names in the given order.
     */
    private fun filter(title: String, vararg choices: String) =
        Filter().apply { this.title = title; isCollapsed = true; choicesName = arrayListOf(*choices) }

    /** Opens the screen over the one shown with Track (Data, Design) and Room (A, B), Design and B checked. */
    private fun open(): ExpandableListView {
        val document = FiltersDocument().apply {
            availableFilters = arrayListOf(filter("Track", "Data", "Design"), filter("Room", "A", "B"))
            // Keys are filter positions and values are choice positions: group 0 choice 1 is
            // Design, and group 1 choice 1 is B.
            selectedFilterChoices = ArrayMap<Int, java.util.HashSet<Int>>().apply { put(0, hashSetOf(1)); put(1, hashSetOf(1)) }
        }
        // filterArgs packs the list name and the document into the navigation arguments.
        activity.navController.navigate(R.id.to_fragment_filter, FilterFragment.filterArgs("sessions", document))
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_filter }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<ExpandableListView>(R.id.filters_list)
        // Nothing lays out the list under the test runner, so it is measured and laid out at 480
        // by 800 by hand until both collapsed group headers exist as children.
        TestDirectory.awaitMain { list.measure(0, 0); list.layout(0, 0, 480, 800); list.childCount == 2 }
        return list
    }

    private fun closeAndTakeChoices(): Map<Int, Set<Int>>? {
        // Taken before popping: afterwards this entry becomes the current one and
        // previousBackStackEntry points elsewhere.
        val below = activity.navController.previousBackStackEntry!!
        activity.navController.popBackStack()
        TestDirectory.awaitMain { activity.navController.currentDestination?.id != R.id.dest_filter }
        // The choices are copied into a HashMap so that assertEquals compares them entry by entry
        // with a plain Map; a missing document gives null.
        return below.savedStateHandle.get<FiltersDocument>(FilterableNavFragment.FILTERS_KEY)?.selectedFilterChoices?.let { HashMap(it) }
    }

    @Test
    fun theCheckedChoicesGoBackToTheScreenBelowWhenItCloses() {
        val list = open()
        // The headers show the filter titles in document order.
        assertEquals(listOf("Track", "Room"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.header_label).text.toString() })
        // Nothing was touched, so both preset choices come back unchanged.
        assertEquals(mapOf(0 to setOf(1), 1 to setOf(1)), closeAndTakeChoices())
    }

    @Test
    fun aGroupsClearDropsItsChoices() {
        val list = open()
        (list.getChildAt(1).findViewById<View>(R.id.label_clear).parent as View).performClick()
        // Room's entry is gone entirely instead of remaining as an empty set, and Track keeps
        // Design.
        assertEquals(mapOf(0 to setOf(1)), closeAndTakeChoices())
    }
}
