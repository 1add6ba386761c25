/*
 * Tests activation by code against a LocalServer that answers both as directory and as node. The
 * first test walks the steps by hand. resolveNode maps the normalized code to a node URL and event
 * id, ActivateCodeTask posts the code to that node, and ActivateEventTask stores the answer. A new
 * EventListViewModel must then report it as the selected event. The other tests navigate to the
 * sync screen with a code and read the alert it shows, comparing only the code at the end of the
 * message. Setup starts the locator but no server, and each test that needs one starts it itself.
 */
package com.prirero.android.fragments.sync

import android.content.Intent
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import androidx.lifecycle.SavedStateHandle
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import o.ActivateCodeTask
import o.ActivateEventTask
import o.AppBehindProtection
import o.EventSyncRepository
import o.EventListAdapter
import o.EventApiClient
import o.ioDispatcher
import o.normalizeActivationCode
import o.resolveNode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import server.LocalServer
import server.TestDirectory

/**
 * Activation by code against the directory and node on this machine (stubs/server/LocalServer.kt):
 * the sync screen asks the directory for the code's node; a code the directory doesn't know, a
 * directory that doesn't answer or a code too short to ask about ends in an error on the screen. The
 * activation itself goes on from behind the node URL that EventSyncRepository.activate builds in
 * protection code (README): the node's answer is stored as the active event, which the event list selects.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationByCodeTest {
    private var server: LocalServer? = null

    @Before
    fun startApp() {
        // Only the locator is started here; errorShownFor launches its own activity, and the first
        // test needs none.
        AppBehindProtection.startLocatorBehindChecks()
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun startActivity(): PrireRoActivity {
        return AppBehindProtection.launch()
    }

    /** Opens the sync screen for [code] as the activation page does (app.ResetPasswordAction) and waits for its error. */
    private fun errorShownFor(code: String): String {
        val activity = startActivity()
        // Opens the sync screen for `code`, marked as not opened from the event list and not an
        // invitation, with no third argument.
        activity.navController.navigate(
            SyncFragment.createDirection(code, SyncParams.openedFromEventList(false).isAnInvitation(false), null)
        )
        // The error arrives only after the sync screen has dealt with the code, so the test polls
        // for any alert dialog and then reads the latest one.
        TestDirectory.awaitMain { ShadowAlertDialog.getLatestAlertDialog() != null }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    }

    @Test
    fun activatedEventIsStoredAndSelectedByTheEventList() {
        // Stored in the property as well, so @After stops it; inside this test the local val
        // shadows that property.
        val server = TestDirectory.start().also { server = it }
        // The directory's answer for "ABC-123" is stored under `node/ABC123`, and it names this
        // same server as the node and e1 as the event.
        server.store("node/ABC123", """{"node_url":"${server.url}","eid":"e1"}""")
        // The node's activation answer; its appEIDPID and description title are what the later
        // checks look for.
        server.store("api/v1/eid/e1/activate", """{"eid":"e1","pid":"p1","appEIDPID":"e1p1","eventDescription":{"title":"Spring Summit"}}""")
        val eventApiClient = Injection.getEventApiClient()
        var activated: PrireRoEvent? = null

        runBlocking {
            // A failed lookup makes this cast throw, ending the test with a ClassCastException
            // rather than an assertion message.
            val info = (EventApiClient.resolveNode(eventApiClient, normalizeActivationCode("ABC-123")) as NetworkResult.Success).data
            // EventSyncRepository.activate builds the activation URL in protection code; the test names one.
            val url = info.nodeUrl + "api/v1/eid/" + info.eventId + "/activate"
            // Posts the lower-case code with a device-info map to the node's activate URL; the
            // recorded body is later checked for a `device_info` key.
            val answer = withContext(eventApiClient.ioDispatcher, ActivateCodeTask(null, eventApiClient, url, mapOf("code" to "abc-123"), mapOf("jailbroken" to false)))
            val event = (answer as NetworkResult.Success).data
            // The stored event keeps the code set here, which the actCode check reads back from
            // the database.
            event.actCode = "abc-123"
            // The error callback rethrows, so any failure inside the task fails the test; the last
            // lambda captures the event once it is activated.
            withContext(Dispatchers.IO, ActivateEventTask(event, info, EventSyncRepository(), { e, _ -> throw e }, false, false, null) { activated = it })
        }

        assertEquals("e1p1", activated?.appEIDPID)
        assertTrue(server.received("api/v1/eid/e1/activate")!!.contains("\"device_info\""))
        val stored = runBlocking { eventApiClient.database().appDao().activeEvent() }!!
        assertEquals("e1p1", stored.appEIDPID)
        assertEquals("abc-123", stored.actCode)
        // The stored nodeUrl must be the one the directory answer named, which is this server's
        // URL.
        assertEquals("the node the directory named", server.url, stored.nodeUrl)

        // The event list's model picks it as the selected event, shown on the list's card.
        val selected = mutableListOf<PrireRoEvent?>()
        // The model is built only after the event is stored, and it finds the active event by
        // itself; observeForever needs no lifecycle owner, and waiting for a non-null last value
        // skips any empty emission that comes first.
        EventListViewModel(SavedStateHandle()).selectedEvent.observeForever { selected.add(it) }
        TestDirectory.awaitMain { selected.lastOrNull() != null }
        // eventRow turns the event into the card's row, whose title comes from
        // `eventDescription.title` in the node's answer.
        assertEquals("Spring Summit", EventListAdapter.eventRow(selected.last())!!.title)
    }

    @Test
    fun unknownCodeShowsInvalidCode() {
        // The server holds no `node/` entry for this code, so the directory lookup fails.
        server = TestDirectory.start()
        val message = errorShownFor("WRONG-CODE")
        assertTrue(message, message.endsWith("(1150)"))
    }

    @Test
    fun directoryDownShowsActivationAssistance() {
        // No server is started, so the directory cannot be reached.
        val message = errorShownFor("ABC-123")
        assertTrue(message, message.endsWith("(1154)"))
    }

    @Test
    fun shortCodeIsRefusedBeforeAskingTheDirectory() {
        // Three characters, refused before any request. No server runs here, so if the directory
        // were asked the result would match the directory-down case, and the distinct code shows
        // that the length check came first.
        val message = errorShownFor("AB1")
        assertTrue(message, message.endsWith("(1100)"))
    }

}
