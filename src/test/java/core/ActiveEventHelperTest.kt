/*
 * Drives ActiveEventHelper against the client's real database. Answers that come through a
 * callback are copied into locals, and the test waits on the main thread until they are set. The
 * active event's eid is paired with the remote settings flag taken from the remote_settings table.
 * The table is changed with raw SQL between calls, so each answer reflects the row as it stands.
 */
package core

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The first commit's ActiveEventHelper over the client's database: the active event and whether remote
 * settings are on (the `remote_settings` row, RemoteSettingsDao: 0 or no row is off), whether an eid/pid
 * is the active event, and a stored event by its eid and pid; with no active event the callback hears so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActiveEventHelperTest {
    /**
     * appEIDPID is the two ids joined, so e1 and p1 give e1p1.
     */
    private fun event(eid: String, pid: String) = PrireRoEvent().apply { this.eid = eid; this.pid = pid; appEIDPID = eid + pid }

    /**
     * result stays null until the callback runs, so waiting on it turns the asynchronous answer
     * into a return value.
     */
    private fun activeEvent(helper: ActiveEventHelper): Pair<String?, Boolean> {
        var result: Pair<String?, Boolean>? = null
        helper.getActiveEvent { event, active -> result = event?.eid to active }
        TestDirectory.awaitMain { result != null }
        return result!!
    }

    @Test
    fun theActiveEventWithTheRemoteSettingsStateAndStoredEventsByEidAndPid() {
        AppBehindProtection.startLocator()
        runBlocking { Injection.getEventApiClient().storeEvent(event("e2", "p2")) }
        // e2 is only stored, while e1 is stored and made active, so the checks below can tell the
        // active event from one that is merely stored.
        AppBehindProtection.openEvent(event("e1", "p1"))
        val helper = ActiveEventHelper(Injection.getEventApiClient())
        val db = Injection.getEventApiClient().database().openHelper.writableDatabase

        assertEquals("no remote settings row: off", "e1" to false, activeEvent(helper))
        // The finally block deletes every row, so the table is empty again even when an assertion
        // fails.
        try {
            // Row id 0 with state 1 turns remote settings on; the update below sets state to 0,
            // which turns them off again.
            db.execSQL("INSERT OR REPLACE INTO remote_settings(id, state) VALUES(?, ?)", arrayOf<Any>(0, 1))
            assertEquals("e1" to true, activeEvent(helper))
            db.execSQL("UPDATE remote_settings SET state = ? WHERE id = ?", arrayOf<Any>(0, 0))
            assertEquals("e1" to false, activeEvent(helper))
        } finally {
            db.execSQL("DELETE FROM remote_settings")
        }

        runBlocking {
            assertTrue(helper.isActive("e1", "p1"))
            // A matching eid is not enough: the pid must match as well.
            assertFalse("same event, other participant", helper.isActive("e1", "p2"))
            assertFalse(helper.isActive("e2", "p2"))
        }
        var found: PrireRoEvent? = null
        helper.getEvent("e2", "p2") { found = it }
        TestDirectory.awaitMain { found != null }
        assertEquals("e2" to "p2", found!!.eid to found!!.pid)
    }

    @Test
    fun withNoActiveEventTheCallbackIsToldThereIsNone() {
        AppBehindProtection.startLocator()
        runBlocking { Injection.getEventApiClient().storeEvent(event("e2", "p2")) }
        var called = false
        // Starts non-null, so a null at the end can only have come from the callback.
        var active: PrireRoEvent? = event("x", "x")
        ActiveEventHelper(Injection.getEventApiClient()).getActiveEvent { event, _ -> active = event; called = true }
        // The wait uses the flag because the event the callback passes is expected to be null
        // here.
        TestDirectory.awaitMain { called }
        assertEquals(null, active)
    }
}
