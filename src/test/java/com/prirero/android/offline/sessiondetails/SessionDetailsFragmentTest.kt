/*
 * Checks the texts the offline session details screen shows, reading them from its Compose
 * semantics tree. tapFirstRow parses rows into BaseAgendaRowInfo and pages them into an
 * AgendaDayRecyclerAdapter on a RecyclerView, which is added to the activity with the activity's
 * nav controller. It then taps the first row and collects the texts once the details destination
 * is current. The second test navigates directly with arguments built by
 * SessionDetailsFragment.createArgs. texts finds the first Compose root under a view and walks its
 * unmerged semantics nodes depth first, each parent's texts before its children's.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.Navigation
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.fasterxml.jackson.core.type.TypeReference
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The offline session details screen: a tapped row of an offline agenda day (AgendaDayRecyclerAdapter)
 * opens SessionDetailsFragment in the activity's nav host with the row's session, which shows its title,
 * "start - end • subtitle", the "not registered" line and its description; a registered session without an
 * end or description shows its start alone, the "registered" line and no description. (The day list pages
 * through protection code with an event open, README: the rows go to the day's adapter as its pager hands them.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionDetailsFragmentTest {
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
    }

    @After
    fun destroy() = AppBehindProtection.destroyLaunched()

    /** Taps the first row of an offline day showing [rows] and returns the texts the opened screen shows. */
    private fun tapFirstRow(rows: String): List<String> {
        val infos = ObjectMapperFactory.getObjectMapper().readValue(rows, object : TypeReference<List<BaseAgendaRowInfo>>() {})
        // The day label "Mon 1" reaches the screen, which shows it as two texts, "Mon" and "1".
        val adapter = AgendaDayRecyclerAdapter(true, "Mon 1")
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // The rows find the nav controller through their view tree, so it is set on the list
        // itself.
        Navigation.setViewNavController(list, activity.navController)
        // A fixed 480 by 800 size gives the list room to lay out its rows.
        activity.addContentView(list, ViewGroup.LayoutParams(480, 800))
        // PagingData.from hands all the rows over as one fixed page.
        adapter.submitData(activity.lifecycle, PagingData.from(infos))
        // Measures and lays out the list on every pass until the adapter's rows appear as child
        // views.
        TestDirectory.awaitMain { list.measure(0, 0); list.layout(0, 0, 480, 800); list.childCount > 0 }
        list.getChildAt(0).performClick()
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_session_details }
        // Waits until the Compose content has produced semantics text.
        TestDirectory.awaitMain { texts(activity.window.decorView).isNotEmpty() }
        return texts(activity.window.decorView)
    }

    @Test
    fun aTappedOfflineRowOpensItsSessionsDetails() {
        val texts = tapFirstRow("""[{"id":"s2","row_type":"regular","title":"Lunch","start":"12:00","end":"13:00",
            "subtitle":"Foyer","description":"Buffet in the foyer"},{"id":"s3","row_type":"regular","title":"Talk","start":"14:00"}]""")
        // The texts follow tree order: day label, title, start to end with the subtitle, the
        // not-registered line, then the description; the second row's session never appears.
        assertEquals(listOf("Mon", "1", "Lunch", "12:00 - 13:00 \u2022 Foyer", "fstg_blocks.session_registrations.not_registered_offline",
            "Buffet in the foyer"), texts)
    }

    /** A registered row can't be bound (its check mark's theme is protection code, README): its session goes as the tap hands it. */
    @Test
    fun aRegisteredSessionWithoutEndOrDescriptionShowsItsStartAndTheRegisteredLine() {
        // With no end, the time line is the start alone with the subtitle, and an empty
        // description adds no text.
        val row = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id":"s1","row_type":"regular","title":"Keynote","start":"09:00","subtitle":"Hall A","is_registered":true,"description":""}""",
            BaseAgendaRowInfo::class.java)
        // Navigates through the to_fragment_session_details action, with createArgs' Parcelable
        // under ARGS_SESSION_DETAILS.
        activity.navController.navigate(R.id.to_fragment_session_details,
            Bundle().apply { putParcelable(SessionDetailsFragment.ARGS_SESSION_DETAILS, SessionDetailsFragment.createArgs(row, "Mon 1")) })
        TestDirectory.awaitMain { texts(activity.window.decorView).isNotEmpty() }
        assertEquals(listOf("Mon", "1", "Keynote", "09:00 \u2022 Hall A", "fstg_blocks.session_registrations.registered"), texts(activity.window.decorView))
    }

    private fun texts(view: View): List<String> {
        // Depth-first search that returns the first view that is a Compose root, or null.
        fun rootOf(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootOf(g.getChildAt(it)) } }
        // Each node's text list, followed by its children's, recursively.
        fun of(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { of(it) }
        // With no Compose root the list is empty, which the waits treat as not ready.
        return rootOf(view)?.let { of(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
    }
}
