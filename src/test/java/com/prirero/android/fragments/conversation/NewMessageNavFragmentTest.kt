/*
 * Exercises the new message screen against a local server standing in for the event's node. Setup
 * starts the locator and the server, opens an event pointed at that server, and launches the
 * activity. The open helper navigates with a doc whose actions give the send paths and whose
 * mapping builds names and search text, then takes the fragment from the nav host. Typing pauses
 * are simulated by idling Robolectric's main looper for set durations. The server's recorded
 * request bodies are read back through params. Every test stops the server afterwards, and two
 * stop it early so the node is unreachable.
 */
package com.prirero.android.fragments.conversation

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.ChatViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import server.TestDirectory
import java.time.Duration

/**
 * The new message screen (NewMessageNavFragment, the "newmessage_nav" destination) against the event's
 * node: a name typed in the "to" field is searched with the participant search script once typing
 * pauses, and with the node down the field is enabled again; without a recipient a message is not sent,
 * and a send to a node that is down shows "start_conversation_failed". (The participants found, the
 * recipients a doc names and the user's own Recipient that the send builds are read through Recipient's
 * RenderValues, protection code with an event open, README: the send is tried from the screen's
 * ChatViewModel.sendMessage; sending to recipients is ConversationTest's send script.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewMessageNavFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url }
        AppBehindProtection.openEvent(event)
        activity = AppBehindProtection.launch()
    }

    @After
    fun stopServer() = server.stop()

    private fun open(): NewMessageNavFragment {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"newmessage_nav",
               "actions":{"send_button":{"path":"chat/send"},"on_message_sent":{"path":"chat/sent"}},
               "render":{"mapping":{"pid":"{{id}}","name":"{{fname}} {{lname}}","token":"{{fname}}","search":"{{fname}} {{lname}}"}}}""",
            MessageNavDoc::class.java
        )
        activity.navController.navigate(R.id.dest_new_message, Bundle().apply { putSerializable("nav_doc", doc) })
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_new_message }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return host.childFragmentManager.primaryNavigationFragment as NewMessageNavFragment
    }

    /**
     * Parses the body the server recorded for a path as JSON and returns its params map.
     */
    private fun params(path: String): Map<*, *> =
        ObjectMapperFactory.getObjectMapper().readValue(server.received(path), Map::class.java)["params"] as Map<*, *>

    @Test
    fun aNameTypedInTheToFieldIsSearchedOnTheNodeAfterAPause() {
        val fragment = open()
        val to = fragment.navView.holder.autocompleteContainer.editText

        // The first edit is replaced right away by the second, before any search could be sent.
        to.setText("B")
        to.setText("Bo")
        // 500 ms after the last edit no search has gone out. After 600 ms more, 1100 ms in all,
        // one has, so the screen's typing pause lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(server.received("api/v1/eid/e1/appscript/chats/participants_search"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/chats/participants_search") != null }
        // Only the text typed last, once typing paused.
        assertEquals("Bo", params("api/v1/eid/e1/appscript/chats/participants_search")["searchTerm"])
    }

    @Test
    fun withoutARecipientNothingIsSent() {
        val fragment = open()
        fragment.navView.holder.actionEditText.setText("Hello")
        // The click comes from the action field's send button, and no recipient has been chosen.
        fragment.navView.holder.actionEditText.button.performClick()
        TestDirectory.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        // Only the end of the toast text is compared with the please_add_recipients key.
        assertEquals(true, ShadowToast.getTextOfLatestToast().endsWith("please_add_recipients"))
        // The sleep and an always-true wait give any request the click might have started time to
        // reach the server before the test checks that none arrived.
        Thread.sleep(200)
        TestDirectory.awaitMain { true }
        assertNull(server.received("api/v1/eid/e1/appscript/chat/send"))
    }

    @Test
    fun withTheNodeDownAFailedSearchLeavesTheToFieldEnabled() {
        val fragment = open()
        // The server is stopped first so that the search request fails.
        server.stop()
        fragment.navView.holder.autocompleteContainer.editText.setText("Bo")
        // 1100 ms covers the typing pause, so the search is sent and fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // The test passes only once the container is enabled after the failed search.
        TestDirectory.awaitMain { fragment.navView.holder.autocompleteContainer.isEnabled }
    }

    @Test
    fun aSendToANodeThatIsDownShowsTheSendFailedMessage() {
        val fragment = open()
        server.stop()
        // sendMessage is called directly on the fragment's ChatViewModel, with two recipients
        // keyed by pid, bypassing the screen's input.
        ViewModelProvider(fragment)[ChatViewModel::class.java].sendMessage("Hello", mapOf("p1" to "Ana", "p2" to "Bob"))
        // The failed send is expected to show up as a SimpleDialog among the fragment's child
        // fragments.
        TestDirectory.awaitMain { fragment.childFragmentManager.fragments.any { it is SimpleDialog } }
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<SimpleDialog>().single()
        // The dialog's message has to contain the start_conversation_failed key.
        assertEquals(true, dialog.getMessage()!!.contains("start_conversation_failed"))
    }
}
