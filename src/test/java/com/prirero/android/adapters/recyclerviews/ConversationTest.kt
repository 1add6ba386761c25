/*
 * Runs ChatViewModel and ConversationAdapter against a LocalServer that plays the event's node.
 * installEvent stores event e1/p1 with its nodeUrl on that server, makes it the active event, and
 * parses one MessageNavDoc whose send_button and mark_message_as_read actions name the scripts
 * chat/send and chat/read. Script calls therefore reach the server at
 * api/v1/eid/e1/appscript/<path>. The helper params reads the body the server got on a path and
 * returns its params object, so each test can check what the app sent as well as how it used the
 * answer.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.ChatViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * A conversation against the event's node on this machine: a new message goes out through the nav
 * doc's send script (ChatViewModel.sendMessage, as NewMessageNavFragment and the conversation's reply
 * bar send it) and the node's answer comes back as the sent message; the conversation's rows
 * (ConversationAdapter) stay in time order, show the sender of someone else's message, and an unread
 * message shown is marked read through the doc's mark-as-read script. (ChatViewModel.loadSession,
 * the video call state, builds its URL in protection code, and a row's theming looks its nav up
 * through NavDirectionsType.from, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationTest {
    /**
     * Started fresh in installEvent and stopped in stopServer, so each test sees only its own
     * requests.
     */
    private lateinit var server: LocalServer
    private lateinit var doc: MessageNavDoc

    @Before
    fun installEvent() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // eid e1 is the id that shows up in every script path the tests read; pid p1 is the app
        // user's own id in the rows.
        val event = PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "e1p1"
            // As the directory names it on activation (ActivationByCodeTest): ending in "/".
            nodeUrl = server.url
        }
        val eventApiClient = Injection.getEventApiClient()
        // The event is both stored and made active in one blocking call, so it is active before
        // any view model is built.
        runBlocking {
            eventApiClient.storeEvent(event)
            eventApiClient.setActiveEvent(event)
        }
        // Only the send and mark-as-read actions are given; the doc is shared by the view model
        // and the adapter.
        doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"newmessage_nav","actions":{"send_button":{"path":"chat/send"},"mark_message_as_read":{"path":"chat/read"}}}""",
            MessageNavDoc::class.java
        )
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The body the server received on path is parsed as JSON and its params object is returned.
     * The cast fails if the request has no such object.
     */
    private fun params(path: String): Map<*, *> =
        ObjectMapperFactory.getObjectMapper().readValue(server.received(path), Map::class.java)["params"] as Map<*, *>

    @Test
    fun aNewMessageGoesThroughTheSendScriptAndComesBackAsSent() {
        // The node's answer is stored before sending; it is what sentMessage must deliver.
        server.store("api/v1/eid/e1/appscript/chat/send", """{"_id":"m9","body":"Hello"}""")
        val model = ChatViewModel(doc, "c1")
        val pending = mutableListOf<Map<String, Any?>>()
        val sent = mutableListOf<Map<String, Any?>>()
        // observeForever needs no lifecycle owner, so every value either LiveData emits during the
        // test is collected.
        model.pendingMessage.observeForever { pending += it }
        model.sentMessage.observeForever { sent += it }

        // The map turns pids into names, here p2 to Bob.
        model.sendMessage("Hello", mapOf("p2" to "Bob"))
        TestDirectory.awaitMain { sent.isNotEmpty() }

        // The sent message is the node's answer (_id m9), not the message the app built itself.
        assertEquals("m9", sent.single()["_id"])
        val message = params("api/v1/eid/e1/appscript/chat/send")["message"] as Map<*, *>
        // The pending message's own _id goes out in the request, so the local copy and the sent
        // one can be matched up.
        assertEquals(pending.single()["_id"], message["_id"])
        assertEquals("Hello", message["body"])
        assertEquals("c1", message["conversation_id"])
        // The request also carries brand_new set to true.
        assertEquals(true, params("api/v1/eid/e1/appscript/chat/send")["brand_new"])
    }

    /**
     * Builds a row of conversation c1. Its time text is "10:0" plus the timestamp, e.g. 2 gives
     * "10:02", so it reads as a time only for one-digit timestamps. Status defaults to read.
     */
    private fun row(id: String, pid: String, timestamp: Long, text: String, status: String = "read") =
        ConversationRowInfo().apply {
            this.id = id
            this.conversationId = "c1"
            this.pid = pid
            this.timestamp = timestamp
            this.message = text
            this.time = "10:0$timestamp"
            this.status = status
        }

    @Test
    fun rowsStayInTimeOrderShowTheSenderAndAnUnreadOneIsMarkedRead() {
        val adapter = ConversationAdapter(doc, ChatViewModel(doc, "c1"), mapOf("p2" to "Bob"))
        // The messages are added with timestamps 2, 1, 3; the adapter puts them in timestamp
        // order, m1, m2, m3.
        adapter.addMessage(row("m2", "p1", 2, "Fine, thanks"))
        adapter.addMessage(row("m1", "p2", 1, "How are you?", status = "unread"))
        adapter.addMessage(row("m3", "p2", 3, "Good"))
        assertEquals(listOf("m1", "m2", "m3"), (0 until adapter.itemCount).map { adapter.getItem(it).id })

        // The parent is themed with the app theme so the row layout's theme attributes resolve
        // when it is inflated.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrireRo))
        val holder = adapter.onCreateViewHolder(parent, 0)
        // A row's binding sets up its views, then themes them: the theme's nav look-up
        // (NavDirectionsType.from) is protection code (README), so the rows are set up as binding does first.
        adapter.setupViews(holder, adapter.getItem(0), ConversationRowInfo(), adapter.getItem(1))
        // The message from p2 gets Bob's name, from the names map, on a line above its text.
        assertEquals("Bob\nHow are you?", holder.body.text.toString())
        // Showing the unread m1 sends the mark-as-read script asynchronously, so the test waits
        // for the server to receive it.
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/chat/read") != null }
        val readInfo = params("api/v1/eid/e1/appscript/chat/read")["messageReadInfo"] as Map<*, *>
        // The message is named by parent_mail, its id, along with its conversation.
        assertEquals(mapOf("parent_mail" to "m1", "conversation_id" to "c1"), readInfo)

        // My own reply carries no sender line.
        adapter.setupViews(holder, adapter.getItem(1), adapter.getItem(0), adapter.getItem(2))
        // The row from p1, the active event's own pid, shows only its text.
        assertEquals("Fine, thanks", holder.body.text.toString())
    }
}
