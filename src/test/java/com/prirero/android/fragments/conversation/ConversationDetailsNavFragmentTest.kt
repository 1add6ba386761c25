/*
 * Hosts the conversation details fragment directly in a plain AppCompatActivity whose layout is a
 * Toolbar above a frame with the main_constraint_layout id. Before that, it opens an event whose
 * node is a local test server and loads a light contrast theme; both are undone after each test.
 * The test adds the fragment with an immediate transaction, finds its Save menu item, and edits
 * the name field. It then checks the request the server received and the name the doc keeps.
 */
package com.prirero.android.fragments.conversation

import android.os.Bundle
import com.honda.travelhq.R
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import org.robolectric.Robolectric
import app.Injection
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.PrireRoEditText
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
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * The conversation details screen (ConversationDetailsNavFragment, the `dest_conversation_detail`
 * destination, on the first commit's app.ConversationDetailsPresenter) under an activity's toolbar: the
 * toolbar's Save shows once the name is edited, and saving sends the typed name through the doc's
 * rename script on the event's node under the doc's conversation id. (A doc with `details` loads them
 * through SourceLoader with the event open, and Save's icon in the default appearance reads the nav theme:
 * protection code, README; this doc has no details and the event's theme a contrast appearance.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationDetailsNavFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var activity: AppCompatActivity

    @Before
    fun openEvent() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // nodeUrl sends the event's requests to the local server, so the request the screen sends
        // can be read back with server.received.
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        // In the default appearance Save's icon takes the nav theme's colour through EventTheme.getNav: protection
        // code (README); an event whose theme gives a contrast appearance tints it with that colour
        Injection.getContrastModeHelper().load(ObjectMapperFactory.getObjectMapper().readTree("""{"appearance":"light","primary_color":"#112233"}"""))
        // The app theme is set before setup, so the activity's views are built under it.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_PrireRo) }.setup().get()
        // PrireRoActivity shows no toolbar (README): the screen's menu goes in the activity's first Toolbar, here one of its own
        activity.setContentView(LinearLayout(activity).apply {
            addView(Toolbar(activity))
            // The frame carries this id so the fragment below can be added into it.
            addView(FrameLayout(activity).apply { id = R.id.main_constraint_layout })
        })
    }

    @After
    fun stop() {
        // Loads NullNode in place of the theme set during setup, so the light appearance does not
        // carry into later tests.
        Injection.getContrastModeHelper().load(NullNode.instance)
        server.stop()
    }

    @Test
    fun saveSendsTheTypedNameThroughTheRenameScript() {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id":"chat1","navtype":"conversation_nav","chat_name":"Crew","ds_context":{"conversation_id":"c1"},
                "actions":{"rename_chat_room":{"path":"chats/rename"},"participant_interactions":{"path":"chats/participants"}}}""",
            NavDoc::class.java) as MessageNavDoc
        val screen = ConversationDetailsNavFragment().apply { arguments = Bundle().apply { putSerializable("nav_doc", doc) } }
        // commitNow runs the transaction at once, so the fragment's view and toolbar exist on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(R.id.main_constraint_layout, screen).commitNow()
        // single fails if the menu holds no item titled Save, or more than one.
        val save = screen.toolbar!!.menu.let { menu -> (0 until menu.size()).map(menu::getItem).single { it.title == "Save" } }
        val field = screen.requireView().findViewById<PrireRoEditText>(R.id.rename)
        assertEquals("Crew", field.editText.text.toString())
        assertFalse("Save hides until the name is edited", save.isVisible)

        field.editText.setText("Crew 2026")
        assertTrue(save.isVisible)
        // The click goes to the item's action view rather than through the menu.
        save.actionView!!.performClick()
        // The request path joins the event id and the rename action's path under
        // api/v1/eid/.../appscript.
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/chats/rename") != null }
        val sent = ObjectMapperFactory.getObjectMapper().readValue(server.received("api/v1/eid/e1/appscript/chats/rename"), Map::class.java)
        // params carries the doc's conversation id together with the typed name.
        assertEquals(mapOf("conversation_id" to "c1", "chat_name" to "Crew 2026"), sent["params"])
        assertEquals("the doc keeps the sent name", "Crew 2026", screen.navDoc!!.chatName)
        assertEquals("Crew 2026", field.editText.text.toString())
    }
}
