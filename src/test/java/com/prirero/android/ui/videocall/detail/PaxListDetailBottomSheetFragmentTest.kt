/*
 * Opens PaxListDetailBottomSheetFragment over a plain activity after seeding the call coordinator
 * with two subscribers of participant p2: a camera stream and a screen stream. A local server acts
 * as the event's node. Rows are read and clicked through the RecyclerView. Effects are checked on
 * the sheet's ParticipantsViewModel state and on the latest popup menu, counted only when it is
 * anchored in this list. The server answers the business-cards request-states query with whatever
 * body the test stores.
 */
package com.prirero.android.ui.videocall.detail

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.VideoCallCoordinatorProvider
import com.honda.travelhq.R
import com.opentok.android.Connection
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.prirero.android.domain.data.model.PrireRoEvent
import o.AppBehindProtection
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import o.ParticipantsViewModel
import o.state
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import server.LocalServer
import server.TestDirectory

/**
 * The video call's participant list (the first commit's PaxListDetailBottomSheetFragment with
 * o/PaxListAdapter) over the call's subscribers: this user first, then the others by name, a shared
 * screen left out. A tap on this user's row puts its own video in the call's main view; a tap on
 * another's shows that participant there at a raised resolution and opens its menu, which offers
 * "add to contacts" only while no card request exists (the node's business-cards states).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaxListDetailBottomSheetFragmentTest {
    /**
     * Assigned in show(), so every test must call show() before the After hook stops the server,
     * or the lateinit read throws.
     */
    private lateinit var server: LocalServer

    @After
    fun stopServer() = server.stop()

    private fun show(): RecyclerView {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_PrireRo)
        val activity = controller.setup().get()
        fun subscriber(id: String, type: Stream.StreamVideoType) =
            Subscriber.Builder(activity, Stream(id, Connection("c-$id", ""), type, true, true)).build()
        val ann = subscriber("st2", Stream.StreamVideoType.StreamVideoTypeCamera)
        val screen = subscriber("st3", Stream.StreamVideoType.StreamVideoTypeScreen)
        val manager = VideoCallCoordinatorProvider.getCoordinator()
        // Names are set before the subscriber list, and both entries map to p2; the screen stream
        // is listed too, so its absence from the rows shows that the sheet leaves it out.
        manager.subscriberNamesFlow.value = linkedMapOf(ann to ("p2" to "Ann Lee"), screen to ("p2" to "Ann Lee"))
        manager.subscribers.value = listOf(ann, screen)

        val fragment = PaxListDetailBottomSheetFragment()
        fragment.show(activity.supportFragmentManager, "participants")
        // Waits until row 1 has a view holder, meaning both expected rows are bound before the
        // test reads them.
        TestDirectory.awaitMain { fragment.view?.findViewById<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(1) != null }
        return fragment.requireView().findViewById(R.id.list)
    }

    /** The main view state of the sheet's own participant list. */
    private fun RecyclerView.state() =
        ViewModelProvider(findFragment<PaxListDetailBottomSheetFragment>())[ParticipantsViewModel::class.java].state

    /**
     * Works only for rows that have a view holder; the non-null assertion throws for any other
     * position.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The latest popup menu if it was opened on a row of this list, else null. A participant's menu
     * opens only after the node has answered, so a click left in flight by an earlier test (the
     * Robolectric sandbox, its main looper and the server's port outlive a test) can open its menu,
     * on that test's row, during a later one.
     */
    private fun RecyclerView.popup(): PopupMenu? = ShadowPopupMenu.getLatestPopupMenu()?.takeIf {
        val anchor = PopupMenu::class.java.getDeclaredField("mAnchor").apply { isAccessible = true }.get(it) as View
        // Identity comparison: the anchor must be a row whose direct parent is this RecyclerView.
        anchor.parent === this
    }

    @Test
    fun aTapOnARowPutsItsParticipantInTheMainView() {
        val list = show()
        assertEquals(listOf("conversation_nav.details.you", "Ann Lee"),
            (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.pax_name).text.toString() })

        list.row(0).performClick()
        // This user's row puts p1, the event's own pid, in the main view with videoIsPax false.
        TestDirectory.awaitMain { list.state().videoView != null }
        assertEquals("p1", list.state().videoView)
        assertFalse(list.state().videoIsPax)

        list.row(1).performClick()
        // Waits for updateResolution to turn true, which marks the raised resolution for the other
        // participant's video.
        TestDirectory.awaitMain { list.state().updateResolution }
        assertEquals("p2", list.state().videoView)
        assertTrue(list.state().videoIsPax)
        // The tap also opens the participant's menu once the node answers: waited for, so that no
        // request of this test is still running when the next one starts
        TestDirectory.awaitMain { list.popup() != null }
    }

    @Test
    fun anotherParticipantsMenuOffersContactsOnlyWithoutARequest() {
        val list = show()
        // Stored before the click, because the menu is built from the node's answer to this query.
        server.store("api/v1/eid/e1/appscript/business-cards/request-states", """{"states":{"p2":"none"}}""")
        list.row(1).performClick()
        TestDirectory.awaitMain { list.popup() != null }
        val first = list.popup()!!
        assertTrue(first.menu.findItem(R.id.business_cards).isVisible)

        server.store("api/v1/eid/e1/appscript/business-cards/request-states", """{"states":{"p2":"sent"}}""")
        list.row(1).performClick()
        // Waits for a popup other than the first, so the check reads the menu built from the new
        // "sent" state.
        TestDirectory.awaitMain { list.popup().let { it != null && it !== first } }
        assertFalse(list.popup()!!.menu.findItem(R.id.business_cards).isVisible)
    }
}
