/*
 * Setup starts the locator and a local server, and opens event e1 on that server. It parses a
 * conversation nav doc with rename and participant actions and adds the details fragment capped at
 * CREATED. The fragment's layout is inflated separately as the presenter's root. Tests call
 * presenter methods, the field's listeners or ParticipantsCollector directly, then read what
 * reached the server through sentParams. A script's params are the action's own params, with
 * conversation_id taken from ds_context and the action's value added on top.
 */
package o

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ProfileHeaderView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import androidx.lifecycle.Lifecycle
import app.ConversationDetailsPresenter
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.PrireRoEditText
import com.prirero.android.utils.ObjectMapperFactory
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

/**
 * The conversation details screen's presenter (app.ConversationDetailsPresenter), built on the details
 * fragment's layout as in ParticipantsCollectorTest (the fragment's own view loads through SourceLoader:
 * protection code, README): a rename, sent as the toolbar's save sends it, and a participant picked from
 * the "add participant" drop-down each run their app script on the local node; the field's search is
 * ParticipantSearchJob, run as the field's text watcher launches it in the fragment view's lifecycle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationDetailsPresenterTest {
    private lateinit var presenter: ConversationDetailsPresenter
    private lateinit var doc: MessageNavDoc
    private lateinit var root: View
    private lateinit var server: LocalServer

    @Before
    fun openDetails() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        // navtype "conversation_nav" makes the mapper build a MessageNavDoc, which the cast relies
        // on.
        doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id":"chat1","navtype":"conversation_nav","chat_name":"Crew","admin_pids":["p1"],"ds_context":{"conversation_id":"c1"},
                "actions":{"rename_chat_room":{"path":"chats/rename","params":{"conversation_id":"old","via":"details"}},
                "participant_interactions":{"path":"chats/participants"}}}""",
            NavDoc::class.java
        ) as MessageNavDoc
        // The theme is set before setup(), so the activity and the views inflated from it resolve
        // the app's theme attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_PrireRo) }.setup().get()
        val fragment = ConversationDetailsNavFragment().apply { arguments = Bundle().apply { putSerializable("nav_doc", doc) } }
        // Capped at CREATED, the fragment never builds its own view, so the presenter works on the
        // separately inflated root instead.
        activity.supportFragmentManager.beginTransaction().add(fragment, "details")
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        root = LayoutInflater.from(activity).inflate(R.layout.fragment_conversation_details_nav, null)
        presenter = ConversationDetailsPresenter(fragment, doc, root)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * For "chats/rename" this waits for "api/v1/eid/e1/appscript/chats/rename", then parses the
     * request body as a JSON map and returns its "params" entry.
     */
    private fun sentParams(script: String): Any? {
        val path = "api/v1/eid/e1/appscript/$script"
        TestDirectory.awaitMain { server.received(path) != null }
        return ObjectMapperFactory.getObjectMapper().readValue(server.received(path), Map::class.java)["params"]
    }

    @Test
    fun renameAndAddedParticipantRunTheirScriptsOnTheNode() {
        // The rename field starts out holding the doc's chat_name.
        assertEquals("Crew", root.findViewById<PrireRoEditText>(R.id.rename).editText.text.toString())
        // The action's params {conversation_id: "old", via: "details"} become {conversation_id:
        // "c1", via: "details", chat_name: "Crew 2026"}. The conversation id comes from ds_context
        // and overrides the action's own.
        presenter.executeAction(doc.actions.renameChatRoom, "chat_name", "Crew 2026")
        assertEquals("the script's own params go in, the conversation id and the new name over them",
            mapOf("conversation_id" to "c1", "via" to "details", "chat_name" to "Crew 2026"), sentParams("chats/rename"))

        val field = root.findViewById<PrireRoEditText>(R.id.addParticipant).editText
        field.setText("Ben")
        // The drop-down's list as a search fills it (the search's own rows render through RenderValues: protection)
        val dropDown = ListView(root.context).apply { adapter = ArrayAdapter(context, 0, listOf(Recipient("p3", "Ben Ode"))) }
        // The click hands this ListView as the parent at position 0, and the sent params show the
        // pick's id "p3" is read from that row.
        field.onItemClickListener.onItemClick(dropDown, null, 0, 0)
        // participant_interactions has no params of its own, so only the conversation id and the
        // one picked pid go in.
        assertEquals(mapOf("conversation_id" to "c1", "add_participant" to listOf("p3")), sentParams("chats/participants"))
        assertEquals("the field empties for the next search", "", field.text.toString())
    }

    @Test
    fun theAddParticipantSearchRunsItsScriptAndDropsTheOldOffers() {
        val field = root.findViewById<PrireRoEditText>(R.id.addParticipant).editText
        // The adapter's element type is erased at runtime, hence the unchecked cast.
        @Suppress("UNCHECKED_CAST")
        (field.adapter as ArrayAdapter<Recipient>).add(Recipient("p9", "Old Offer"))
        // With the server stopped, the first search's request fails.
        server.stop()
        runBlocking { ParticipantSearchJob("Ben", presenter).execute() }
        // The failed search leaves the earlier offer in place: the count stays at 1.
        assertEquals("a search to a node that is down offers nothing new", 1, field.adapter.count)
        server = TestDirectory.start()
        // The search script answers an empty JSON array.
        server.store("api/v1/eid/e1/appscript/chats/participants_search", "[]")
        runBlocking { ParticipantSearchJob("Ben", presenter).execute() }
        assertEquals(mapOf("searchTerm" to "Ben"), sentParams("chats/participants_search"))
        // A successful search, even an empty one, clears the old offers.
        assertEquals(0, field.adapter.count)
        assertEquals("the next search starts only when the text leaves this query", "Ben", presenter.lastQuery)
    }

    @Test
    fun anAdminRemovesAnotherParticipantFromItsRowsMenuAfterAsking() {
        val details = ObjectMapperFactory.getObjectMapper().readValue(
            """{"participants":[{"id":"p1","full_name":"Ana Diaz"},{"id":"p2","full_name":"Ben Ode"}]}""",
            MessageNavDoc.ConversationDetails::class.java
        )
        // Emits the parsed details straight into the collector, as the details flow would.
        runBlocking { ParticipantsCollector(presenter).emit(details) }
        val rows = root.findViewById<LinearLayout>(R.id.participantsContainer)
        // The destructuring needs exactly two rows, in participant order: p1 first, then p2.
        val (own, other) = (0 until rows.childCount).map { rows.getChildAt(it) as ProfileHeaderView }
        // p1 is the event's own pid and is listed in admin_pids, so its row gets no overflow
        // listener.
        assertFalse("the admin's own row has no menu", own.overflowView.hasOnClickListeners())

        other.overflowView.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Picks the menu item with id 1 through the shadow's listener. The confirmation dialog
        // opens, and its positive button sends the call.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(1))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(mapOf("conversation_id" to "c1", "kick_participant" to listOf("p2")), sentParams("chats/participants"))
    }

    @Test
    fun aParticipantWithoutANameStillGetsItsRow() {
        val details = ObjectMapperFactory.getObjectMapper().readValue(
            """{"participants":[{"id":"p1","full_name":"Ana Diaz"},{"id":"p2"}]}""",
            MessageNavDoc.ConversationDetails::class.java
        )
        // A participant without full_name still adds a row, so the container holds two.
        runBlocking { ParticipantsCollector(presenter).emit(details) }
        assertEquals(2, root.findViewById<LinearLayout>(R.id.participantsContainer).childCount)
    }
}
