/*
 * Each test stores an event with activation code abc-123 as the active event, runs
 * SyncManager.instance.sync with a result callback, and then checks three things: what the
 * callback received, the active event read back from the database, and SyncManager's syncState
 * values. The first test starts a directory server that answers for that code. The second starts
 * no server at all. Only one test creates a server, so teardown stops one only when it exists.
 */
package o

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * The sync of the active event (pull to refresh, the menu's sync row): SyncManager reactivates it on
 * the node the directory names for its code, and stores it again with that node.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventSyncTest {
    /**
     * Null unless the test started a directory, so stopServer stops nothing in the test that runs
     * without one.
     */
    private var server: LocalServer? = null
    private lateinit var event: PrireRoEvent

    @Before
    fun installEvent() {
        AppBehindProtection.startLocatorBehindChecks()
        // No nodeUrl is set here, so any node URL the database holds after a sync was stored by
        // the sync itself.
        event = PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "e1p1"
            actCode = "abc-123"
        }
        val eventApiClient = Injection.getEventApiClient()
        runBlocking {
            eventApiClient.storeEvent(event)
            eventApiClient.setActiveEvent(event)
        }
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Reads the active event back from the DAO rather than from the callback, showing that the
     * sync wrote it. The !! fails the test if no event is active.
     */
    private fun storedEvent(): PrireRoEvent = runBlocking { Injection.getEventApiClient().database().appDao().activeEvent()!! }

    @Test
    fun syncStoresTheEventWithTheNodeTheDirectoryNames() {
        // Also assigned to the field so that the @After stops the server even when an assertion
        // below fails.
        val server = TestDirectory.start().also { server = it }
        // The directory entry sits under ABC123 for the code abc-123, so the sync has to reach
        // that key from actCode. Its node_url points back at this same server.
        server.store("node/ABC123", """{"node_url":"${server.url}","eid":"e1"}""")
        var synced: PrireRoEvent? = null

        SyncManager.instance.sync({ synced = it }, false)
        // Waits until the callback has delivered the reactivated event.
        TestDirectory.awaitMain { synced != null }

        assertEquals("e1p1", synced!!.appEIDPID)
        assertEquals(server.url, storedEvent().nodeUrl)
        // The sync has to report false again before the test ends, so no request is still running
        // when teardown stops the server.
        TestDirectory.awaitMain { SyncManager.instance.syncState().value == false }
    }

    @Test
    fun syncWithTheDirectoryDownLeavesTheEventAsItWas() {
        var synced: PrireRoEvent? = null
        // Every syncState value the observer sees is kept in order, so the test can tell that a
        // sync both started and finished.
        val states = mutableListOf<Boolean>()
        val observer = androidx.lifecycle.Observer<Boolean> { states.add(it) }
        SyncManager.instance.syncState().observeForever(observer)

        SyncManager.instance.sync({ synced = it }, false)
        // A trailing true then false means one sync ran to its end, even though the callback never
        // fires.
        TestDirectory.awaitMain { states.takeLast(2) == listOf(true, false) }
        // The LiveData belongs to the singleton and outlives this test, so the observer is removed
        // before asserting.
        SyncManager.instance.syncState().removeObserver(observer)

        assertNull(synced)
        // The node URL is still the unset one from setup: a failed lookup stores nothing.
        assertEquals("", storedEvent().nodeUrl)
    }
}
