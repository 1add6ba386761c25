/*
 * Checks the remote filters screen two ways: that the paginated list's options carry a filters
 * item that leads to dest_remote_filters for the same doc, and that the screen's clear-all action
 * removes the selection RemoteDataClient keeps for the list's source. No event is opened in setup,
 * so `open` gives the filters path as a full URL on the local server. Menus are built with
 * MenuBuilder and filled by the same create callbacks the framework calls. Their items are then
 * performed directly.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.content.Intent
import android.widget.ExpandableListView
import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFragment
import com.prirero.android.functions.OpenNavFunction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.FilterListAdapter
import o.LocalizedTranslator
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import shared.FilterSelection
import shared.RemoteDataClient

/**
 * The remote filters screen of a paginated list (RemoteFiltersFragment on the first commit's RemoteFiltersViewModel
 * and FilterRepository): the list's filter button opens it for the list's doc; clearing all forgets the list's kept selection. With an event open, asking the node for the
 * filters builds its URL in protection code (README), so no event is open here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteFiltersTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity

    @Before
    fun installEvent() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        activity = AppBehindProtection.launch()
        // Reset after launch, so each test starts with no kept selection and sets its own where it
        // needs one.
        RemoteDataClient.instance.filters.value = emptyMap()
    }

    @After
    fun stopServer() = server.stop()

    /** Opens the screen in the activity's nav host, as the list's filter button does (below). */
    private fun open(): RemoteFiltersFragment {
        // The filters path is absolute on the local server and names two filter keys. The doc's id
        // and source path are both `sessions`, the key under which the clear-all test stores its
        // selection.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"list_nav","_id":"sessions","remote_ds":{"path":"sessions"},
               "remote_ds_filters":{"path":"${server.url}api/v1/eid/e1/sessions/filters","filters":["track","room"]}}""",
            NavDoc::class.java
        )
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        // The fragment takes its arguments from bundleFromNavDoc and is added straight into the
        // nav host's child manager; commitNow is synchronous, so its view exists when this
        // returns.
        val fragment = RemoteFiltersFragment().apply { arguments = RemoteFiltersFragment.bundleFromNavDoc(doc) }
        host.childFragmentManager.beginTransaction().add(host.id, fragment).commitNow()
        return fragment
    }

    private fun adapterOf(fragment: RemoteFiltersFragment) =
        fragment.requireView().findViewById<ExpandableListView>(R.id.filters_list).expandableListAdapter as FilterListAdapter

    /**
     * Fills a new MenuBuilder through the fragment's own onCreateOptionsMenu, so items such as
     * menu_clear_all can be performed without any toolbar.
     */
    private fun menuOf(fragment: RemoteFiltersFragment) =
        MenuBuilder(activity).also { fragment.onCreateOptionsMenu(it, activity.menuInflater) }

    @Test
    fun theListsFilterButtonOpensTheFiltersOfItsSource() {
        // Here the list source is the absolute URL and the filters path is relative, the reverse
        // of `open`; only the doc that reaches the filters screen is checked.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"list_nav","_id":"talks","remote_ds":{"path":"${server.url}sessions"},
               "remote_ds_filters":{"path":"sessions/filters","filters":["track"]}}""", NavDoc::class.java)
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        (PrireRoUri.parse("prirero://opennav").toPrireRoFunction() as OpenNavFunction)
            .openPaginatedListFragment(host.childFragmentManager.fragments.last(), doc)
        // Waits until the list fragment is on top before the options menu is built, so its items
        // are included.
        TestDirectory.awaitMain { host.childFragmentManager.fragments.last() is PaginatedListNavFragment }
        // FragmentActivity's onCreatePanelMenu gathers the options of the activity and of its
        // fragments into this menu.
        val menu = MenuBuilder(activity).also { activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it) }
        // The filters item is found by its translated title; `single` fails if no item or more
        // than one carries it.
        val button = (0 until menu.size()).map { menu.getItem(it) }
            .single { it.title == LocalizedTranslator.getInstance().translate("filters.title") }
        // performItemAction runs the item as a tap would, through the activity's item-selected
        // handling.
        menu.performItemAction(button, 0)
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_remote_filters }
        // The filters screen must carry the list's doc, recognised by the list's _id `talks`
        // rather than by its source path.
        assertEquals("talks", (host.childFragmentManager.fragments.last() as RemoteFiltersFragment).navDoc.id)
    }

    @Test
    fun clearingAllForgetsTheListsSelection() {
        // A kept selection for `sessions` exists before the screen opens, so clear-all has
        // something to remove.
        RemoteDataClient.instance.filters.value = mapOf("sessions" to FilterSelection(mapOf("room" to listOf("2"))))
        val fragment = open()
        // Drains the main looper so whatever the new screen queued there has run before clear-all
        // is performed.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        menuOf(fragment).performIdentifierAction(R.id.menu_clear_all, 0)
        // Read back through filtersFlow, not the `filters` that was written, and the entry for
        // `sessions` must be absent or null rather than an empty selection.
        assertEquals(null, RemoteDataClient.instance.filtersFlow.value["sessions"])
    }
}
