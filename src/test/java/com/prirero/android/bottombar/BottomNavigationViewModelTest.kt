/*
 * Builds BottomNavigationViewModel from the Injection dependencies after opening event e1 against
 * a LocalServer and launching the app. It then drives badges, tab selection and the offline tab
 * states. Two helpers write private state by reflection. connection sets the connectivity
 * monitor's _state flow; showTabs parses tabs and puts initItems' result into _bottomItems.
 * stopServer puts the connection back to Connected before stopping the server, so the next test
 * starts online.
 */
package com.prirero.android.bottombar

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.ConnectionState
import app.Injection
import kotlinx.coroutines.flow.MutableStateFlow
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import java.time.Duration

/**
 * The bottom bar's view model (BottomNavigationNavFragment's), made with its explicit constructor (its
 * default one and its `fetchSource`, which reads the bar's nav doc under a decoded key, are protection
 * code, README; the tabs are handed to it as fetchSource does behind the key, through `initItems`): a
 * badge shows its count, goes with none, or shows as a dot when the badge asks for an empty one; a
 * selected tab's actions, with its `_tab_id`, are broadcast as app functions and run by the activity; offline, the tabs between the first and the last
 * that can't be shown offline are disabled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomNavigationViewModelTest {
    private lateinit var server: LocalServer
    private lateinit var model: BottomNavigationViewModel

    @Before
    fun startApp() {
        AppBehindProtection.startLocatorBehindChecks()
        server = TestDirectory.start()
        // The event is opened before the launch, with its nodeUrl on the local server, so the
        // tabs' scripts reach it.
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        AppBehindProtection.launch()
        // The dependencies are passed in the constructor's order, all taken from the same locator
        // the app uses.
        model = BottomNavigationViewModel(
            Injection.provideEventsMapper(), Injection.provideNavDirectionalCompat(), Injection.provideConnectivityMonitor(),
            Injection.provideOfflineAvailability(), Injection.provideTabSelectionSource(), Injection.getContentUpdateManager()
        )
    }

    @After
    fun stopServer() {
        connection(ConnectionState.Connected)
        server.stop()
    }

    /** The locator's connectivity monitor (it outlives a test) in [state], as its network callback leaves it. */
    @Suppress("UNCHECKED_CAST")
    private fun connection(state: ConnectionState) {
        // The monitor's private _state is reached by reflection and set directly, as if its
        // network callback had reported the change.
        val monitor = Injection.getConnectivityMapper()
        (monitor.javaClass.getDeclaredField("_state").apply { isAccessible = true }.get(monitor) as MutableStateFlow<ConnectionState>).value = state
    }

    /** The bar's tabs, as fetchSource publishes them once it has read the bar's nav doc. */
    @Suppress("UNCHECKED_CAST")
    private fun showTabs(vararg titles: String) {
        // Each title becomes a tab with _id tab_<title> and one runscript action on the path
        // tabs/<title>, e.g. "Map" runs tabs/Map with empty params.
        val items = titles.map {
            ObjectMapperFactory.getObjectMapper().readValue(
                """{"_id":"tab_$it","title":"$it","actions":[{"method":"runscript","params":{"path":"tabs/$it","params":{}}}]}""",
                BottomNavItem::class.java
            )
        }
        // _bottomItems is private, so it is set by reflection; setting value directly requires the
        // main thread, which the test runs on.
        val live = BottomNavigationViewModel::class.java.getDeclaredField("_bottomItems").apply { isAccessible = true }.get(model)
        (live as MutableLiveData<List<BottomNavItem>>).value = model.initItems(items)
    }

    @Test
    fun badgesShowTheirCountGoWithNoneOrShowADot() {
        val seen = mutableListOf<BottomNavigationViewModel.BadgeEvent>()
        // Every BadgeEvent is collected in order.
        model.badgeState.observeForever { seen += it }
        // The looper is drained after each call, so each call's event reaches the observer before
        // the next call.
        model.reloadBadge(1, 3, false)
        shadowOf(Looper.getMainLooper()).idle()
        model.reloadBadge(1, 0, false)
        shadowOf(Looper.getMainLooper()).idle()
        model.reloadBadge(2, 0, true)
        shadowOf(Looper.getMainLooper()).idle()
        val show = BottomNavigationViewModel.BadgeEvent.Event.Show
        // A count of 3 shows 3, a count of 0 removes the badge, and a count of 0 with the flag set
        // still shows one, a dot.
        assertEquals(
            listOf(BottomNavigationViewModel.BadgeEvent(show, 1, 3), BottomNavigationViewModel.BadgeEvent(BottomNavigationViewModel.BadgeEvent.Event.Remove, 1),
                BottomNavigationViewModel.BadgeEvent(show, 2, 0)),
            seen
        )
    }

    @Test
    fun aSelectedTabRunsItsActionsWithItsTabId() {
        // With no tabs loaded, selecting any title fails.
        assertFalse("no tabs yet", model.selectTab("Map"))
        showTabs("Home", "Map", "More")
        // A title no tab has is not selected.
        assertFalse(model.selectTab("Nowhere"))
        assertTrue(model.selectTab("Map"))
        // Map is the second of Home, Map, More, so position 1.
        assertEquals(1, model.selectedPosition)
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/tabs/Map") != null }
        val sent = ObjectMapperFactory.getObjectMapper().readValue(server.received("api/v1/eid/e1/appscript/tabs/Map"), Map::class.java)
        // The tab's position, as a string, is added as _tab_id; it is the only param because the
        // action's own params are empty.
        assertEquals(mapOf("_tab_id" to "1"), sent["params"])
    }

    @Test
    fun offlineTheMiddleTabsThatCantBeShownOfflineAreDisabled() {
        val states = mutableListOf<List<BottomNavigationViewModel.TabState>>()
        // The whole list of tab states is collected after every change; only the last is checked.
        model.itemsState.observeForever { states += it }
        showTabs("Home", "Map", "Talks", "More")
        connection(ConnectionState.Disconnected)
        // Running the looper 1.5 s ahead lets any delayed handling of the disconnection finish
        // before the states are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The first and last tabs stay enabled; the two middle ones, which these tabs give nothing
        // to show offline, are disabled.
        assertEquals(
            listOf(BottomNavigationViewModel.Enabled(0), BottomNavigationViewModel.Disabled(1), BottomNavigationViewModel.Disabled(2), BottomNavigationViewModel.Enabled(3)),
            states.last()
        )
    }
}
