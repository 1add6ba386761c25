package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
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
 * The agenda by day (AgendaNavFragment, opened by its `agenda_nav` doc in the activity's nav host): the
 * days its data source gives are the pager's pages, titled by `day` (else `title`), each an AgendaDayFragment
 * paging from the day's `first_page` (else the day itself); a day whose sessions can't load (here: no event
 * open, the paging source's no-event branch) shows the doc's empty state in place of its list; no days show
 * the agenda's own empty state; a narrowing shows its filters' chip, whose close icon drops the filters.
 * (With an event open, the doc's data source and each day's paging are protection code, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgendaNavFragmentTest {
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocatorBehindChecks()
        activity = AppBehindProtection.launch()
    }

    @After
    fun destroy() = AppBehindProtection.destroyLaunched()

    private fun open(days: String): AgendaNavFragment {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"agenda_nav","_id":"agenda","empty_state":{"label":"No sessions"},"ds":{"type":"enum","source":$days}}""",
            NavDoc::class.java)
        activity.navController.navigate(R.id.dest_agenda, Bundle().apply { putSerializable("nav_doc", doc) })
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_agenda }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return host.childFragmentManager.primaryNavigationFragment as AgendaNavFragment
    }

    @Test
    fun theSourcesDaysArePagesAndADayThatCannotLoadShowsTheEmptyState() {
        val agenda = open("""[{"day":"Mon 1","first_page":{"start":0}},{"title":"Tue 2"}]""")
        val pager = agenda.navView!!.views.sessionsPager
        TestDirectory.awaitMain { pager.adapter!!.count == 2 }
        assertEquals(listOf("Mon 1", "Tue 2"), (0..1).map { pager.adapter!!.getPageTitle(it) })
        assertEquals(mapOf("start" to 0), agenda.getFirstPage(0))
        assertEquals(mapOf("title" to "Tue 2"), agenda.getFirstPage(1))
        assertEquals(View.VISIBLE, pager.visibility)

        val day = agenda.childFragmentManager.fragments.filterIsInstance<AgendaDayFragment>().first()
        val empty = day.requireView().findViewById<TextView>(R.id.noDataDescription)
        TestDirectory.awaitMain { empty.visibility == View.VISIBLE }
        assertEquals("No sessions", empty.text.toString())
        assertEquals(View.GONE, day.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility)
    }

    @Test
    fun noDaysShowTheAgendasEmptyState() {
        val agenda = open("[]")
        val views = agenda.navView!!.views
        TestDirectory.awaitMain { views.noDataDescription.visibility == View.VISIBLE }
        assertEquals("No sessions", views.noDataDescription.text.toString())
        assertEquals(View.GONE, views.sessionsPager.visibility)
    }

    @Test
    fun aNarrowingShowsItsFiltersChipWhoseCloseIconDropsTheFilters() {
        val agenda = open("""[{"day":"Mon 1"}]""")
        val chip = agenda.navView!!.views.appliedFiltersChip
        assertEquals(View.GONE, chip.visibility)
        agenda.applyNarrowing("keynote", listOf(mapOf("track" to "Data"), mapOf("room" to "A")))
        assertEquals(View.VISIBLE, chip.visibility)
        assertEquals("2", chip.text.toString())
        assertEquals(true, agenda.isFilterChipVisible())

        chip.performCloseIconClick()
        assertEquals(View.GONE, chip.visibility)
        assertEquals(emptyList<Map<String, Any>>(), agenda.filters)
        assertEquals("keynote", agenda.searchText)
    }
}
