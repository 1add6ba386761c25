/*
 * Drives the paginated list screen through OpenNavFunction against a LocalServer started for each
 * test, and checks both the body sent for the first page and which placeholder the empty list
 * shows. Setup opens an event whose node is that server and stores an empty `response` under the
 * list's path, so every page comes back empty. The list doc names that source with a fixed `day`
 * param. `placeholder` reads the no-data title only while its layout is visible, `sent` parses the
 * body the server holds for the path, and the tests poll both with awaitMain because paging
 * finishes asynchronously.
 */
package com.prirero.android.fragments.paginatedlist

import android.view.View
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.functions.OpenNavFunction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import o.LocalizedTranslator
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import shared.FilterSelection
import shared.RemoteDataClient

/**
 * The paginated list (dest_paginated_list, PaginatedListNavFragment with PaginatedListPagingSource), as the
 * first commit's OpenNavFunction opens it for a list doc with a `remote_ds`: the first page is POSTed to
 * the source's path on the event's node with its params; an empty first page shows the "nothing
 * found" placeholder, or the "nothing match" one when a search or chosen filters found nothing (the app's
 * texts: the doc's own placeholder texts end in protection code with an event open, README).
 * (A page with rows ends in protection code with an event open: each row's RenderValues, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaginatedListTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity
    /**
     * The node-relative path that the doc's `sessions` source is expected to reach for event e1;
     * the stub answer is stored and the request read back under this same key.
     */
    private val path = "api/v1/eid/e1/sessions"
    // The app's own texts: a doc's placeholder texts render through RenderValues, protection code with
    // an event open (README).
    private val nothingFound get() = LocalizedTranslator.getInstance().translate("list_nav.nocontents.title")
    private val nothingMatch get() = LocalizedTranslator.getInstance().translate("list_nav.noresults.title")

    @Before
    fun openEvent() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // The event's nodeUrl is the local server, so the list's request lands there, and eid e1
        // is what puts `e1` into `path`.
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        // Clears any selection left by another test; the first empty page must show nothingFound,
        // which needs an unfiltered list.
        RemoteDataClient.instance.filters.value = emptyMap()
        // An empty `response` array makes every page empty, which is what brings up the
        // placeholder in both tests.
        server.store(path, """{"response":[]}""")
        // Launched last, once the event and the stub answer are in place.
        activity = AppBehindProtection.launch()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Builds a list_nav doc whose `remote_ds` has path `sessions` and params `day`=`mon`, opens it
     * from the screen shown inside the nav host as the app does, waits for dest_paginated_list,
     * and only then takes the fragment on top of the host's child stack, so the previous screen is
     * never returned.
     */
    private fun open(): PaginatedListNavFragment {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"list_nav","_id":"talks","remote_ds":{"path":"sessions","params":{"day":"mon"}}}""", NavDoc::class.java)
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val shown = host.childFragmentManager.fragments.last()
        (PrireRoUri.parse("prirero://opennav").toPrireRoFunction() as OpenNavFunction).openPaginatedListFragment(shown, doc)
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_paginated_list }
        return host.childFragmentManager.fragments.last() as PaginatedListNavFragment
    }

    private fun sent() = ObjectMapperFactory.getObjectMapper().readValue(server.received(path), Map::class.java)

    /**
     * Returns null while no_data_layout is not VISIBLE, so a title left in a hidden layout never
     * matches the expected text.
     */
    private fun PaginatedListNavFragment.placeholder(): String? = requireView().findViewById<TextView>(R.id.no_data_title)
        .takeIf { requireView().findViewById<View>(R.id.no_data_layout).visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun theFirstPageIsAskedOfTheNodeAndAnEmptyOneShowsNothingFound() {
        val list = open()
        // Polling on the placeholder also means the first request has reached the server before
        // `sent` reads it.
        TestDirectory.awaitMain { list.placeholder() == nothingFound }
        assertEquals(mapOf("day" to "mon"), sent())
        // Both keys must translate to different texts, otherwise the switch between placeholders
        // in the next test could not be seen.
        assertNotEquals(nothingFound, nothingMatch)
    }

    @Test
    fun anEmptyFirstPageForASearchOrForChosenFiltersShowsNothingMatch() {
        val list = open()
        TestDirectory.awaitMain { list.placeholder() == nothingFound }

        // The term is expected to arrive trimmed: " zzz " is sent as "zzz".
        list.search(" zzz ")
        TestDirectory.awaitMain { sent()["search"] == "zzz" && list.placeholder() == nothingMatch }

        // An empty search drops the `search` key from the body instead of sending an empty string,
        // and the placeholder goes back to nothingFound.
        list.search("")
        TestDirectory.awaitMain { sent()["search"] == null && list.placeholder() == nothingFound }
        // The selection is keyed by the source path `sessions`, not the doc's _id `talks`; setting
        // it makes the list ask again, with the selection's map sent as `filters`.
        RemoteDataClient.instance.filters.value = mapOf("sessions" to FilterSelection(mapOf("room" to listOf("2"))))
        TestDirectory.awaitMain { sent()["filters"] != null && list.placeholder() == nothingMatch }
        // The final body holds the doc's own params plus `filters` and nothing else, so no
        // `search` key is left over.
        assertEquals(mapOf("day" to "mon", "filters" to mapOf("room" to listOf("2"))), sent())
    }
}
