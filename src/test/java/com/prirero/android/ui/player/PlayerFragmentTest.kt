/*
 * Runs the startPictureInPicturePreview app function against the screen on top of the launched
 * activity and checks where it led. A non-media url or a session id starts an intent, and a media
 * url reaches the player destination. Each test starts the locator and launches a new activity,
 * and destroys it afterwards.
 */
package com.prirero.android.ui.player

import android.content.Intent
import android.net.Uri
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import o.AppBehindProtection
import o.LiveSessionIntents
import o.PrireRoUri
import o.VideoPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The media player as the app function "startPictureInPicturePreview" (PictureInPictureFunction) opens
 * it from a screen: a url that is no media opens in a custom tab; an `id` opens that live session instead
 * of any url; a media url opens the player screen (PlayerFragment), which plays it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerFragmentTest {
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
    }

    @After
    fun stop() = AppBehindProtection.destroyLaunched()

    private fun run(params: String) {
        // The screen is the primary navigation fragment inside the nav host, which is itself the
        // activity's primary navigation fragment; both must exist once launch returns.
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        // The params are JSON text appended raw after the query mark, so callers pass the object
        // exactly as written.
        PrireRoUri.parse("prirero://startPictureInPicturePreview?$params").toPrireRoFunction().execute(screen)
    }

    @Test
    fun aUrlThatIsNoMediaOpensInACustomTabAndAnIdOpensItsLiveSession() {
        run("""{"url":"${TestDirectory.url}agenda.html"}""")
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("${TestDirectory.url}agenda.html"), tab.data)
        assertTrue(activity.navController.currentDestination?.id != R.id.dest_player)

        // This media url would otherwise open the player, so the assertions below show that the id
        // takes precedence over it.
        run("""{"id":"stream-7","url":"${TestDirectory.url}media/talk.mp4"}""")
        val session: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(PrireRoActivity::class.java.name, session.component!!.className)
        assertEquals("stream-7", session.getStringExtra(LiveSessionIntents.LIVE_STREAM_ID_KEY))
        assertTrue(activity.navController.currentDestination?.id != R.id.dest_player)
    }

    @Test
    fun aMediaUrlPlaysOnThePlayerScreen() {
        run("""{"url":"${TestDirectory.url}media/talk.mp4"}""")
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        // Navigation to the player does not finish within the call, so this polls until the nav
        // host's primary fragment is a PlayerFragment whose view has been created.
        TestDirectory.awaitMain { (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.view != null }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val player = view.findViewById<VideoPlayerView>(R.id.player_view).playerController!!.player
        assertEquals("${TestDirectory.url}media/talk.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
    }
}
