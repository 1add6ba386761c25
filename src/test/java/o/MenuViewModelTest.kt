/*
 * Each test makes a MenuViewModel with the locator's content update manager and reads its state
 * flow. Connectivity is forced by writing the connectivity monitor's private state flow directly.
 * Because that monitor is shared across tests, teardown always sets it back to Connected. The
 * offline test stores menu rows in an event, opens it, then disconnects and runs the main looper
 * until the model's data appears.
 */
package o

import android.os.Looper
import app.ConnectionState
import app.Injection
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.Row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The app menu's view model (o.MenuViewModel, SpotManMenuComposeFragment's), made with the locator's
 * content update manager (its default, like the fragment's view, is protection code, README): a refresh
 * shows as refreshing, a forced sync as syncing; offline with no rows built, the rows stored in the
 * event are shown (o.MenuRowBuilder: item, header and sync rows, a bottom-bar item's left out).
 * (`applyNavDoc` looks the menu doc's nav theme up first, EventTheme.getNav -> NavDirectionsType.from
 * for its `enum_nav`: protection code, README; the rows it builds are not reached.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuViewModelTest {
    @Before
    fun startApp() {
        // Setup runs before any Injection lookup, since the model and connection() both take
        // objects from the locator.
        AppBehindProtection.startLocatorBehindChecks()
    }

    /** The locator's connectivity monitor (it outlives a test) in [state], as its network callback leaves it. */
    @Suppress("UNCHECKED_CAST")
    private fun connection(state: ConnectionState) {
        // Writes the private _state flow directly, so collectors see the new state as if the
        // network had changed.
        val monitor = Injection.getConnectivityMapper()
        (monitor.javaClass.getDeclaredField("_state").apply { isAccessible = true }.get(monitor) as MutableStateFlow<ConnectionState>).value = state
    }

    @After
    fun online() = connection(ConnectionState.Connected)

    private fun model() = MenuViewModel(contentUpdateManager = Injection.getContentUpdateManager())

    /**
     * Row class name plus id, for example "ItemRow:a"; a null list gives an empty one.
     */
    private fun List<Row>?.named() = orEmpty().map { it.javaClass.simpleName + ":" + it.id }

    @Test
    fun aRefreshShowsRefreshingAndAForcedSyncSyncing() {
        val model = model()
        // Refreshing shows at once, with no wait.
        model.refresh()
        assertTrue(model.state.value.refreshing)
        model.requestSync(true)
        assertTrue(model.state.value.syncing)
        // A forced sync takes over: syncing is set and refreshing is cleared.
        assertFalse(model.state.value.refreshing)
    }

    @Test
    fun offlineTheRowsStoredInTheEventAreShown() {
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = TestDirectory.url }
        // The four items are an item with a target, a header with only a title, a sync row with a
        // time, and a tab with actions. That tab is the bottom-bar item left out of the expected
        // rows.
        event.setMenuItems(mapOf("items" to listOf<Any>(
            mapOf("id" to "a", "title" to "Agenda", "linkText" to "", "target" to listOf("prirero://alert?{}")),
            mapOf("id" to "h", "title" to "Menu"),
            mapOf("id" to "s", "title" to "Synced", "time" to "10:00:00"),
            mapOf("id" to "tab", "title" to "Home", "actions" to emptyList<Any>())
        )))
        AppBehindProtection.openEvent(event)
        val model = model()
        // The disconnect happens after the model exists, so the model sees the switch to offline
        // and falls back to the stored rows.
        connection(ConnectionState.Disconnected)
        // Runs the work posted to the main looper so the offline change is handled.
        shadowOf(Looper.getMainLooper()).idle()
        TestDirectory.awaitMain { model.state.value.data != null }
        assertEquals(listOf("ItemRow:a", "HeaderRow:h", "SyncRow:s"), model.state.value.data.named())
    }
}
