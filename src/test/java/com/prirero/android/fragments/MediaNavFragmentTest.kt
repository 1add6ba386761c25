/*
 * Tests the media screen by driving the launched activity's navigation. Each test parses a nav doc
 * from JSON, navigates to the media destination with it, and takes the shown fragment from the nav
 * host's child fragment manager. The first test follows the player from the rendered url through
 * to its release when the screen is popped. The second checks the views for a doc that has no
 * title and no url.
 */
package com.prirero.android.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.HttpNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The media screen (MediaNavFragment, the "media_nav" destination): the doc's url, rendered with its
 * data source context, is handed to the player under the doc's title and plays once shown; leaving the
 * screen pauses the player and releases it with the view. A doc naming no media shows neither the
 * spinner nor the play icon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaNavFragmentTest {
    /**
     * Replaced before every test by startApp, so no test sees another test's activity.
     */
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        // The locator is started before the activity is launched, which is the order every setup
        // in these tests keeps.
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
    }

    private fun open(json: String): MediaNavFragment {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(json, HttpNavDoc::class.java)
        // The parsed doc goes into the arguments as a Serializable under "nav_doc", and that is
        // how the screen receives its doc.
        activity.navController.navigate(R.id.dest_media, Bundle().apply { putSerializable("nav_doc", doc) })
        // The fragment is looked up only after the wait, once the media destination has become
        // current.
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_media }
        // The activity's primary navigation fragment is the nav host. The screen is the host's own
        // primary child, which is why the lookup takes two hops.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return host.childFragmentManager.primaryNavigationFragment as MediaNavFragment
    }

    @Test
    fun theDocsMediaPlaysUnderItsTitleAndStopsWhenLeft() {
        // The url holds a {{file}} placeholder that ds_context fills. For example, media/{{file}}
        // with file keynote.mp4 renders to media/keynote.mp4, which is the uri checked below.
        val fragment = open(
            """{"navtype":"media_nav","title":"Keynote","url":"${TestDirectory.url}media/{{file}}",
               "ds_context":{"file":"keynote.mp4"}}"""
        )
        val view = fragment.requireView()
        assertEquals("Keynote", view.findViewById<TextView>(R.id.media_title).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.media_title).visibility)
        // The player is held in a local here so its state can still be read after navView lets go
        // of it.
        val player = fragment.navView!!.player!!
        assertEquals("${TestDirectory.url}media/keynote.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)

        // After popping, the same player object must be paused (playWhenReady false) and no longer
        // attached to navView.
        activity.navController.popBackStack()
        TestDirectory.awaitMain { activity.navController.currentDestination?.id != R.id.dest_media }
        assertFalse(player.playWhenReady)
        assertNull(fragment.navView?.player)
    }

    @Test
    fun aDocNamingNoMediaShowsNoSpinnerAndNoPlayIcon() {
        // The doc carries only its navtype, with no title, url or ds_context.
        val fragment = open("""{"navtype":"media_nav"}""")
        val view = fragment.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.media_title).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_progressBar).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.icon_play).visibility)
        // A player still exists here, but it has no media item loaded.
        assertNull(fragment.navView!!.player!!.currentMediaItem)
    }
}
