/*
 * Hosts VideoCallFragment in a plain AppCompatActivity with an event opened, and follows the call
 * through the coordinator from VideoCallCoordinatorProvider. Tests push values into its publisher
 * flow and raise signals on the session by reflection. They then check the screen's views, its
 * toasts and the publisher's audio. Each test ends by finishing and destroying the activity,
 * because that teardown stops the call. The last test also reads the stop request a local server
 * received.
 */
package com.prirero.android.ui.videocall

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.Injection
import app.VideoCallCoordinatorProvider
import app.VideoCallParticipantsAdapter
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.VideoCallRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration
import server.TestDirectory

/**
 * The video call screen (VideoCallFragment with the app's VideoCallManager) over the OpenTok stand-in:
 * it connects to the session its arguments name (the stand-in has no media server, so the session
 * reports the error, which the screen shows); the mute button turns this user's microphone off and on; a
 * moderator's "forceMute" signal mutes it and says so, a "kickout" signal says this user was removed;
 * leaving the call (the activity finishing) stops the session. (VideoCallActivity's onCreate is
 * protection code, README: the screen is hosted by a plain activity.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoCallFragmentTest {

    /** What the session stand-in hands its signals to: the listener the screen set on it. */
    private fun signal(session: Session, type: String) {
        // The session keeps its signal listener in a private field, so it is read by reflection;
        // the non-null cast throws if the screen never set one.
        val listener = Session::class.java.getDeclaredField("signalListener").apply { isAccessible = true }
            .get(session) as Session.SignalListener
        // Passes null for the connection and the data, so only the type string drives how the
        // screen reacts.
        listener.onSignalReceived(session, type, null, null)
    }

    /** The call screen for session "s1" with [event] open, in a plain activity. */
    private fun showCall(event: PrireRoEvent): Pair<ActivityController<AppCompatActivity>, VideoCallFragment> {
        AppBehindProtection.startLocator()
        AppBehindProtection.openEvent(event)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so that the fragment's views inflate with the app's theme
        // attributes.
        controller.get().setTheme(R.style.Theme_PrireRo)
        controller.setup()
        // The arguments carry a key, the session id and a token; the first test checks that
        // session id on the coordinator's session.
        val fragment = VideoCallFragment().apply { arguments = VideoCallFragment.createArguments("key", "s1", "token") }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return controller to fragment
    }

    @Test
    fun theCallConnectsMutesOnAModeratorsSignalAndStopsWhenLeft() {
        val (controller, fragment) = showCall(PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; user = com.prirero.android.domain.data.model.User(id = "u1", fName = "Ann", lName = "Lee")
        })
        val activity = controller.get()

        val manager = VideoCallCoordinatorProvider.getCoordinator()
        val session = manager.session!!
        assertEquals("s1", session.sessionId)
        // The registry must hold the very same session object the coordinator created, and must
        // mark it active.
        assertSame(session, VideoCallRegistry.currentSession().session)
        assertTrue(VideoCallRegistry.currentSession().active)
        // Connecting fails in this setup and the screen must toast the error, so the check only
        // requires some non-empty toast text.
        assertTrue("the session's error is shown", !ShadowToast.getTextOfLatestToast().isNullOrEmpty())

        // This user's camera and microphone, as publishing them once connected hands them to the call.
        val publisher = Publisher.Builder(activity).name("Ann Lee").build()
        // Emitting into the flow is how the screen learns of the publisher; the always-true wait
        // then just drains the main-looper work that this emission posted.
        manager.publisherFlow.value = publisher
        TestDirectory.awaitMain { true }
        val view = fragment.requireView()
        val pip = view.findViewById<View>(R.id.container_pip)
        assertEquals("Ann Lee", pip.findViewById<TextView>(R.id.name).text.toString())
        view.findViewById<View>(R.id.fab_mute).performClick()
        assertFalse(publisher.publishAudio)
        view.findViewById<View>(R.id.fab_mute).performClick()
        assertTrue(publisher.publishAudio)

        signal(session, "forceMute")
        // Waiting for this exact toast text shows which message the signal produced; the mute
        // itself is then read from the publisher.
        TestDirectory.awaitMain { ShadowToast.getTextOfLatestToast() == "video_calls.muted" }
        assertFalse(publisher.publishAudio)

        signal(session, "kickout")
        TestDirectory.awaitMain { ShadowToast.getTextOfLatestToast() == "video_calls.kicked_out" }

        activity.finish()
        controller.pause().stop().destroy()
        // StopSession drops the session, then empties the participants and the state
        TestDirectory.awaitMain { manager.session == null && manager.participantsFlow.value.isEmpty() && manager.sessionStateFlow.value == null }
    }

    @Test
    fun theMuteAndCameraButtonsShowOnThisUsersTile() {
        val (controller, fragment) = showCall(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1" })
        val activity = controller.get()
        val manager = VideoCallCoordinatorProvider.getCoordinator()
        manager.publisherFlow.value = Publisher.Builder(activity).build()
        val view = fragment.requireView()
        val grid = view.findViewById<RecyclerView>(R.id.video_call_recycler_view)
        // Waits with the frames drawn (the grid lays out its tiles on them) and the list's diffs handed back.
        fun await(done: () -> Boolean) = TestDirectory.awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }
        // Position 0 is this user's tile. It is looked up again on every call because the layout
        // manager may rebind or replace the view.
        val tile = { grid.layoutManager!!.findViewByPosition(0) }
        await { tile() != null }
        // For a 1080 px root, a tile must be 540 px wide; integer division rounds an odd width
        // down.
        assertEquals("the grid fills the screen, a tile is half its width", grid.rootView.width / 2, tile()!!.width)
        (grid.adapter as VideoCallParticipantsAdapter).shouldBind.set(true) // as the grid does once scrolled past the first tile
        // With shouldBind set, this rebind makes tile 0 fill in its name and its mic and camera
        // state.
        grid.adapter!!.notifyItemChanged(0)
        await { tile()?.findViewById<TextView>(R.id.name)?.text.toString() == "conversation_nav.details.you" }
        // The start compound drawable marks the mic state: it is null while the mic is on and is
        // set once muted.
        assertNull("mic on", tile()!!.findViewById<TextView>(R.id.name).compoundDrawablesRelative[0])
        assertEquals("camera on: no initials", View.GONE, tile()!!.findViewById<View>(R.id.short_name).visibility)

        view.findViewById<View>(R.id.fab_mute).performClick()
        view.findViewById<View>(R.id.fab_disable_camera).performClick()
        // Both buttons are clicked before one wait, which covers both updates; the initials show
        // once the camera is off.
        await { tile()?.findViewById<View>(R.id.short_name)?.visibility == View.VISIBLE }
        assertNotNull("mic off", tile()!!.findViewById<TextView>(R.id.name).compoundDrawablesRelative[0])

        activity.finish()
        controller.pause().stop().destroy()
        TestDirectory.awaitMain { manager.session == null && manager.sessionStateFlow.value == null }
    }

    @Test
    fun leavingTheCallTellsTheNodeItEnded() {
        // The server's url becomes the event's node url, so the stop request arrives where the
        // test can read it back.
        val server = TestDirectory.start()
        try {
            val (controller, _) = showCall(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
            // The call's conversation, as LoadVideoCallSession records it when the call is loaded.
            VideoCallCoordinatorProvider.getCoordinator().conversationId = "c1"
            controller.get().finish()
            controller.pause().stop().destroy()
            // Gives the body received on that path, or null until the request arrives, so the next
            // line polls it.
            val sent = { server.received("api/v1/eid/e1/appscript/chats/stop-video-call") }
            TestDirectory.awaitMain { sent() != null }
            // The request body is a JSON object whose params must equal exactly the conversation
            // id set above.
            assertEquals(mapOf("conversation_id" to "c1"), ObjectMapperFactory.getObjectMapper().readValue(sent(), Map::class.java)["params"])
        } finally {
            // Stopping the server in finally runs even when an assertion fails, so its port is
            // released either way.
            server.stop()
        }
    }
}
