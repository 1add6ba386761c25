/*
 * Drives navigation bar actions through their listeners, with a local server set as the event's
 * node, and checks which app script requests arrive and with which params. Setup opens the event,
 * launches the app activity and adds a Screen fragment by tag; the menu item listener gets that
 * screen, and the other listeners get views made from its context. The last test adds a
 * BlocksNavFragment built from a doc bundle, gives it an attachment block, delivers a picked photo
 * through the activity result and taps its post button. The server is stopped after each test, and
 * a failure there is ignored when a test has already stopped it.
 */
package common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.models.block.BlockInfoListTypeRef
import com.prirero.android.models.block.TypedBlockFlow
import com.prirero.android.models.block.common.AttachmentBlockCreator
import com.prirero.android.models.block.common.AttachmentPhotos
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.ActionClickListener
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import server.LocalServer
import server.TestDirectory

/**
 * A nav doc's navigation bar actions as their three listeners run them (o.NavigationBarHandler.run): a
 * toolbar menu item, an action button and a blocks screen's "create post" button run the action's app
 * script on the event's node with its params; an action without a path runs nothing; the post button is
 * off while its script runs and on again once it is done or has failed; a menu item of a screen no
 * longer shown runs nothing. A blocks screen's post button sends its blocks' input with its action's
 * params: a photo picked from the gallery in its attachment block (the doc names no navtype: a
 * "blocks_nav" doc's nav theme is protection code, README).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationBarActionTest {
    private lateinit var server: LocalServer
    private lateinit var screen: NavFrg<NavDoc>

    /** A nav screen with no doc. */
    class Screen : NavFrg<NavDoc>()

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // The node URL is the local server, so every script the listeners run is sent there.
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        val activity = AppBehindProtection.launch()
        screen = Screen()
        // The screen is added by tag with no container, and commitNow attaches it to the activity
        // before any test uses it.
        activity.supportFragmentManager.beginTransaction().add(screen as Fragment, "screen").commitNow()
    }

    @After
    fun stopServer() { runCatching { server.stop() } }

    /**
     * Reads the JSON body received for a script path and returns its params field, or null when no
     * request for that path arrived.
     */
    private fun sentParams(path: String): Any? = server.received("api/v1/eid/e1/appscript/$path")
        ?.let { ObjectMapperFactory.getObjectMapper().readValue(it, Map::class.java)["params"] }

    @Test
    fun menuItemAndActionButtonRunTheirScriptOnTheNode() {
        val item = RoboMenuItem()
        // onMenuItemClick returns true when it takes the click, and the params map with day 2 must
        // arrive unchanged.
        assertTrue(MenuItemOnMenuItemClickListener(screen, NavigationBarAction("agenda/add", mapOf("day" to 2))).onMenuItemClick(item))
        // An action with a path and no params still sends a request, which is checked only by its
        // arrival.
        ActionClickListener(NavigationBarAction("agenda/share")).onClick(Button(screen.requireContext()))
        TestDirectory.awaitMain { sentParams("agenda/add") != null && server.received("api/v1/eid/e1/appscript/agenda/share") != null }
        assertEquals(mapOf("day" to 2), sentParams("agenda/add"))
    }

    @Test
    fun anActionWithoutPathOrAScreenNoLongerShownRunsNothing() {
        val button = Button(screen.requireContext())
        // A menu item whose action has no path returns false and sends nothing.
        assertFalse(MenuItemOnMenuItemClickListener(screen, NavigationBarAction()).onMenuItemClick(RoboMenuItem()))
        ActionClickListener(NavigationBarAction(params = mapOf("a" to 1))).onClick(button)
        // A post listener whose action has no path leaves the button enabled, while one with a
        // path turns it off at once.
        PostActionClickListener(null, NavigationBarAction()).onClick(button)
        assertTrue("the post button stays on", button.isEnabled)
        // A Screen that was never added to an activity is used as a screen no longer shown: its
        // menu item still reports the click as consumed but sends nothing.
        val gone = Screen()
        assertTrue("consumed", MenuItemOnMenuItemClickListener(gone, NavigationBarAction("agenda/add")).onMenuItemClick(RoboMenuItem()))
        // There is nothing to wait for in a negative check, so the test sleeps and calls awaitMain
        // before asserting that nothing arrived.
        Thread.sleep(300)
        TestDirectory.awaitMain { true }
        assertNull(server.received("api/v1/eid/e1/appscript/agenda/add"))
    }

    @Test
    fun thePostButtonIsOffWhileItsScriptRunsAndOnWhenDoneOrFailed() {
        val button = Button(screen.requireContext())
        // The button goes off on the click and comes back on once the script has run; its params
        // kind text must reach the server.
        PostActionClickListener(null, NavigationBarAction("feed/post", mapOf("kind" to "text"))).onClick(button)
        assertFalse(button.isEnabled)
        TestDirectory.awaitMain { button.isEnabled }
        assertEquals(mapOf("kind" to "text"), sentParams("feed/post"))

        // With the server stopped the second request fails, and the button must still come back
        // on.
        server.stop()
        PostActionClickListener(null, NavigationBarAction("feed/post")).onClick(button)
        assertFalse(button.isEnabled)
        TestDirectory.awaitMain { button.isEnabled }
    }

    @Test
    fun aBlocksScreensPostButtonSendsThePhotoPickedInItsAttachmentBlock() {
        val mapper = ObjectMapperFactory.getObjectMapper()
        val doc = mapper.readValue(
            """{"_id":"new_post","nav_bar_actions":[{"target":"feed-ui/create-post","title":"Post","params":{"feed":"main"}}]}""",
            NavDoc::class.java
        )
        val fragment = BlocksNavFragment().apply { arguments = doc.toBundle(false, false, false) }
        val activity = screen.requireActivity()
        // commitNow puts the fragment into the activity's content at once, so its view and post
        // button exist before blocks are set.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The blocks as loadBlocks hands them over once the doc's data source has loaded them.
        fragment.blocks = runBlocking {
            TypedBlockFlow(flowOf(mapper.readTree(
                """[{"id":"att","type":"attachment","data":{"content":{"remove_label":"Remove","supported_types":["image"]}}}]"""
            )), BlockInfoListTypeRef()).first()
        }
        // Setting blocks builds one creator per block, and single asserts that there is exactly
        // one, the attachment block.
        val block = (fragment.blockCreators.single() as AttachmentBlockCreator).viewHolder
        // Tapping the gallery row starts an activity for result, which Robolectric records so the
        // test can answer it.
        block.rlGallery.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val photo = AttachmentPhotos.jpeg(activity.filesDir, "beach.jpg")
        // Answering the recorded request with RESULT_OK and the photo's file URI delivers the
        // pick, and the preview becoming visible shows the block has taken it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        TestDirectory.awaitMain { block.mPreviewLayout.visibility == View.VISIBLE }

        // The button that reads the action's title.
        val post = ArrayList<View>().also { fragment.requireView().findViewsWithText(it, "Post", View.FIND_VIEWS_WITH_TEXT) }.single()
        // isShown is true only when the button and all its parents are visible.
        assertTrue(post is MaterialButton && post.isShown)
        post.performClick()
        // The test waits until the button is back on and the request has been received.
        TestDirectory.awaitMain { post.isEnabled && sentParams("feed-ui/create-post") != null }
        // The sent params join the action's params, here feed main, with each block's input under
        // its block id: att holds the photo's content type, a path ending in the file name, and a
        // size map with height and width.
        val sent = sentParams("feed-ui/create-post") as Map<*, *>
        assertEquals("main", sent["feed"])
        val attachment = sent["att"] as Map<*, *>
        assertEquals("image/jpeg", attachment["contentType"])
        assertEquals("beach.jpg", java.io.File(attachment["data"] as String).name)
        assertEquals(setOf("image_height", "image_width"), (attachment["size"] as Map<*, *>).keys)
    }
}
