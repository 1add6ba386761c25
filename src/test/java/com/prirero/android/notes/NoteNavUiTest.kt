/*
 * Exercises the note screen end to end against a local server acting as the event's node. Each
 * test stores JSON responses under script paths, opens the note destination with a NoteNavDoc
 * parsed from JSON, and then reads back both the views and the request bodies the server received.
 * open navigates and digs the NoteNavUi out of the nav host's child fragment manager; params
 * parses a received request and returns its params object. Saving happens when the screen is left,
 * so tests pop the back stack and then wait on the server for the save request.
 */
package com.prirero.android.notes

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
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
 * The note screen (NoteNavUi, the "note_nav" destination) against the event's node: the note is read
 * from the doc's load script URL through the API client (LoadNotesLambda, with its response cache)
 * and the title of the document it is about with its parent script (LoadNoteParentInfoLambda); a
 * changed note is written with the save script when the screen hides. A note the node doesn't have
 * yet starts empty, and a doc hiding the session link shows no parent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoteNavUiTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val event = PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "e1p1"
            // Requests for the event's scripts reach the local server through this node URL.
            nodeUrl = server.url
        }
        AppBehindProtection.openEvent(event)
        activity = AppBehindProtection.launch()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * hideLink is spliced into hide_session_link; the doc always names s1 as the parent and gives
     * the three script paths.
     */
    private fun open(hideLink: Boolean): View {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"note_nav","parent_doc_id":"s1","hide_session_link":$hideLink,
               "load":{"path":"notes/load"},"save":{"path":"notes/save"},"parent":{"path":"notes/parent"}}""",
            NoteNavDoc::class.java
        )
        // The doc is passed as a Serializable under the nav_doc key.
        activity.navController.navigate(R.id.dest_note, Bundle().apply { putSerializable("nav_doc", doc) })
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_note }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        // The screen is the primary fragment of the nav host's child manager, not of the
        // activity's own manager.
        return (host.childFragmentManager.primaryNavigationFragment as NoteNavUi).requireView()
    }

    /**
     * The note's text field is the first child of notesLayout.
     */
    private fun textField(root: View) = root.findViewById<LinearLayout>(R.id.notesLayout).getChildAt(0) as EditText

    /**
     * Parses the body the server received on path; the cast fails if that body has no params
     * object.
     */
    private fun params(path: String): Map<*, *> =
        ObjectMapperFactory.getObjectMapper().readValue(server.received(path), Map::class.java)["params"] as Map<*, *>

    @Test
    fun theNoteAndItsDocumentLoadAndAChangedNoteIsSavedOnLeaving() {
        // Paths follow api/v1/eid/, then the event id e1, then appscript/ and the script path.
        server.store("api/v1/eid/e1/appscript/notes/load", """{"_id":"n1","body":"Bring slides","parent_doc_id":"s1"}""")
        server.store("api/v1/eid/e1/appscript/notes/parent", """{"title":"Keynote"}""")
        val root = open(hideLink = false)
        val title = root.findViewById<TextView>(R.id.parentTitle)
        // The title arrives asynchronously, so the test waits for it before checking the body.
        TestDirectory.awaitMain { title.text.toString() == "Keynote" }
        assertEquals("Bring slides", textField(root).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.noteParent).visibility)
        // The parent came through LoadNoteParentInfoLambda, which marks it as the active one.
        assertEquals("Keynote", o.NoteNavPresenter.lastActiveParent?.title)
        // The load request carries the doc's parent_doc_id.
        assertEquals("s1", params("api/v1/eid/e1/appscript/notes/load")["parent_doc_id"])

        // Changing the text is what makes leaving the screen write the note.
        textField(root).setText("Bring slides and a pen")
        activity.navController.popBackStack()
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/notes/save") != null }
        val saved = params("api/v1/eid/e1/appscript/notes/save")
        // The save request sends parent_doc_id at the top level and the new body inside the note
        // object.
        assertEquals("s1", saved["parent_doc_id"])
        assertEquals("Bring slides and a pen", (saved["note"] as Map<*, *>)["body"])
    }

    @Test
    fun aNoteNotOnTheNodeStartsEmptyAndAHiddenLinkShowsNoParent() {
        // No load response is stored, so the node has no note.
        val root = open(hideLink = true)
        val field = textField(root)
        // The field becomes enabled once loading is done, even when nothing was found.
        TestDirectory.awaitMain { field.isEnabled }
        assertEquals("", field.text.toString())
        // hide_session_link set to true makes the parent row GONE.
        assertEquals(View.GONE, root.findViewById<View>(R.id.noteParent).visibility)
        // Nothing changed: leaving writes nothing.
        activity.navController.popBackStack()
        // awaitMain with true only drains the main looper; the sleep gives any background save
        // time to reach the server before the test asserts that none arrived.
        TestDirectory.awaitMain { true }
        Thread.sleep(200)
        assertEquals(null, server.received("api/v1/eid/e1/appscript/notes/save"))
    }

    @Test
    fun aTapOnTheParentRowRunsItsActions() {
        server.store("api/v1/eid/e1/appscript/notes/parent",
            """{"title":"Keynote","actions":["prirero://httpreq?{\"method\":\"POST\",\"url\":\"${server.url}hooks/parent\",\"body\":\"{}\"}"]}""")
        val root = open(hideLink = false)
        TestDirectory.awaitMain { root.findViewById<TextView>(R.id.parentTitle).text.toString() == "Keynote" }
        // Clicking the parent row runs its actions.
        root.findViewById<View>(R.id.noteParent).performClick()
        TestDirectory.awaitMain { server.received("hooks/parent") != null }
    }
}
