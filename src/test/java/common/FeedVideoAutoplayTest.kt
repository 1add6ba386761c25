/*
 * Composes one VideoBlockContent in a bare activity and checks which item the shared feed video
 * player takes up, and at what volume. show releases the player, composes the block with a
 * first-playable id and a main-feed flag, and idles the main looper. It then returns the compose
 * root, so the tests can reach the block's click action through semantics. The player is released
 * again after each test.
 */
package common

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import o.AppBehindProtection
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The feed's video autoplay (VideoBlockContent on the shared FeedVideoPlayer), as HomeFeedComposeFragment
 * composes a video block; the fragment's view and its main-feed test are protection code (README), so
 * the block is composed with them handed in: on a main feed that plays videos by itself, the first
 * playable video plays muted; another block waits; elsewhere the video waits for a tap and then plays
 * with sound.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedVideoAutoplayTest {
    /**
     * One player is shared by every composition in a test, so releasing it at the start of show
     * resets it between the two compositions of the second test.
     */
    private val player = feedVideoPlayer()
    /**
     * The block's id v1 is what the firstPlayable argument of show is compared against.
     */
    private val block = VideoBlock("v1", "Keynote", "https://media.example/keynote.mp4", null, true, "doc-1", emptyList())

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
    }

    @After
    fun release() = player.release()

    private fun show(firstPlayable: String?, mainFeed: Boolean): RootForTest {
        player.release()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { VideoBlockContent(block, { _, _ -> }, {}, firstPlayable, mainFeed, FeedConfig()) }
        // Idling runs the composition and its effects, so playback has been decided by the time
        // the test reads the player.
        ShadowLooper.idleMainLooper()
        return rootOf(activity.window.decorView)!!
    }

    @Test
    fun theFirstPlayableVideoOfTheMainFeedPlaysMuted() {
        show(firstPlayable = "v1", mainFeed = true)
        assertEquals("v1", player.currentItemId)
        val exo = player.player(RuntimeEnvironment.getApplication())
        assertEquals("https://media.example/keynote.mp4", exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Volume 0 is the muted autoplay, and the media item's URI is the block's video URL.
        assertEquals(0f, exo.volume)
    }

    @Test
    fun anotherBlockWaitsAndOffTheMainFeedATapPlaysWithSound() {
        show(firstPlayable = "v2", mainFeed = true)
        // firstPlayable v2 does not match the block's v1, so no item is set playing.
        assertNull(player.currentItemId)

        val root = show(firstPlayable = "v1", mainFeed = false)
        assertNull(player.currentItemId)
        // The tap is run through the first node with an OnClick action, found depth-first under
        // the root.
        clickable(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        assertEquals("v1", player.currentItemId)
        // After the tap off the main feed the volume is 1, that is, sound on.
        assertEquals(1f, player.player(RuntimeEnvironment.getApplication()).volume)
    }

    /**
     * Depth-first: returns the node itself if it has OnClick, otherwise the first match among its
     * children in order, or null.
     */
    private fun clickable(node: SemanticsNode): SemanticsNode? =
        if (SemanticsActions.OnClick in node.config) node else node.children.firstNotNullOfOrNull { clickable(it) }

    /**
     * Returns the first view in the tree, depth-first, that is a compose RootForTest, or null if
     * there is none.
     */
    private fun rootOf(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) rootOf(view.getChildAt(i))?.let { return it }
        return null
    }
}
