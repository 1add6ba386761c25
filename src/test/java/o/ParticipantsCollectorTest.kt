/*
 * Setup stores an event on a local server and reads a conversation NavDoc from JSON. It hosts the
 * details fragment capped at CREATED and builds ConversationDetailsPresenter on a separately
 * inflated layout. Tests emit ConversationDetails through fresh ParticipantsCollectors and read
 * the participant rows, member count and add button from that layout. The leave test binds the
 * views, confirms the dialog, and checks the request the server recorded.
 */
package o

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.ConversationDetailsPresenter
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import server.TestDirectory

/**
 * o.ParticipantsCollector: a conversation's details (their participants) refill the details screen's
 * participants (app.ConversationDetailsPresenter): one row per participant with its name and the
 * member count; participants missing from newer details are dropped, and the "add participant"
 * field hides once the group is full. Leaving asks first, then runs the doc's participant script on
 * the node with the user's pid. (The details screen's presenter is built on the details
 * fragment's layout; the fragment's own view and its data source's load, SourceLoader with the event
 * open, are left out: protection code, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParticipantsCollectorTest {
    private lateinit var presenter: ConversationDetailsPresenter
    private lateinit var root: View
    private lateinit var server: LocalServer

    @Before
    fun openDetails() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url }
        AppBehindProtection.openEvent(event)
        // max_users 2 sets when the group counts as full. conversation_id c1 and the path
        // chats/participants make up the leave request checked below.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id":"chat1","navtype":"conversation_nav","chat_name":"Crew","max_users":2,"admin_pids":["p1"],
                "ds_context":{"conversation_id":"c1"},"actions":{"participant_interactions":{"path":"chats/participants"}}}""",
            NavDoc::class.java
        ) as MessageNavDoc
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on before setup, so views inflated from this activity resolve the app's
        // attributes.
        controller.get().setTheme(R.style.Theme_PrireRo)
        val activity = controller.setup().get()
        // The doc reaches the fragment as a serializable nav_doc argument.
        val fragment = ConversationDetailsNavFragment().apply { arguments = Bundle().apply { putSerializable("nav_doc", doc) } }
        activity.supportFragmentManager.beginTransaction().add(fragment, "details")
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        root = LayoutInflater.from(activity).inflate(R.layout.fragment_conversation_details_nav, null)
        // The presenter works on the separately inflated root, the same root the helpers below
        // read.
        presenter = ConversationDetailsPresenter(fragment, doc, root)
    }

    @After
    fun stopServer() = server.stop()

    private fun details(json: String): MessageNavDoc.ConversationDetails =
        ObjectMapperFactory.getObjectMapper().readValue(json, MessageNavDoc.ConversationDetails::class.java)

    private fun names(): List<String> {
        val rows = root.findViewById<LinearLayout>(R.id.participantsContainer)
        // Each row is a ProfileHeaderView. Its name text gives the shown participant.
        return (0 until rows.childCount).map { (rows.getChildAt(it) as app.ProfileHeaderView).nameView.text.toString() }
    }

    @Test
    fun newerDetailsReplaceTheParticipantsShown() {
        // Before any emit, no rows are shown.
        assertEquals(emptyList<String>(), names())
        runBlocking {
            // A new collector per emit: the second emit below still replaces the first one's rows,
            // so what is shown lives in the presenter, not the collector.
            ParticipantsCollector(presenter).emit(details(
                """{"participants":[{"id":"p1","full_name":"Ana Diaz"},{"id":"p2","full_name":"Ben Ode","description":"Speaker"}]}"""
            ))
        }
        assertEquals(listOf("Ana Diaz", "Ben Ode"), names())
        assertEquals("2", root.findViewById<TextView>(R.id.membersCount).text.toString())
        // Two members equal max_users 2, so the add field is gone.
        assertEquals("a full group takes no one more", View.GONE, root.findViewById<View>(R.id.addParticipant).visibility)

        runBlocking {
            ParticipantsCollector(presenter).emit(details("""{"participants":[{"id":"p2","full_name":"Ben Ode"}]}"""))
        }
        // p1 is missing from the newer details, so its row is dropped rather than kept.
        assertEquals(listOf("Ben Ode"), names())
        assertEquals("1", root.findViewById<TextView>(R.id.membersCount).text.toString())
        // One member is below max_users 2, so the add field shows again.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.addParticipant).visibility)
    }

    @Test
    fun theParticipantsShowOneUnderAnother() {
        runBlocking {
            ParticipantsCollector(presenter).emit(details(
                """{"participants":[{"id":"p1","full_name":"Ana Diaz"},{"id":"p2","full_name":"Ben Ode"}]}"""
            ))
        }
        // An exact 480 by 2000 measure and layout give the rows real bounds to compare.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 2000)
        val rows = root.findViewById<LinearLayout>(R.id.participantsContainer)
        val (ana, ben) = (0 until 2).map { rows.getChildAt(it) }
        assertTrue("the second row has room", ben.width > 0)
        // The second row starts where the first ends.
        assertEquals(ana.bottom, ben.top)
    }

    @Test
    fun leavingAsksFirstThenRunsTheParticipantScript() {
        // bindViews attaches the click handlers. Without it the leave click would do nothing.
        presenter.bindViews()
        // The click only opens a confirmation dialog. The script runs after its positive button is
        // pressed.
        root.findViewById<View>(R.id.leave).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The script request goes out after the dialog closes, so the test waits for the server to
        // record it.
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/chats/participants") != null }
        val sent = ObjectMapperFactory.getObjectMapper().readValue(server.received("api/v1/eid/e1/appscript/chats/participants"), Map::class.java)
        // conversation_id comes from the doc's ds_context, and leave_conversation is the event's
        // pid p1.
        assertEquals(mapOf("conversation_id" to "c1", "leave_conversation" to "p1"), sent["params"])
    }
}
