package common

import android.widget.Button
import androidx.fragment.app.Fragment
import com.prirero.android.domain.data.model.PrireRoEvent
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
import org.robolectric.fakes.RoboMenuItem
import server.LocalServer
import server.TestDirectory

/**
 * A nav doc's navigation bar actions as their three listeners run them (o.NavigationBarHandler.run): a
 * toolbar menu item, an action button and a blocks screen's "create post" button run the action's app
 * script on the event's node with its params; an action without a path runs nothing; the post button is
 * off while its script runs and on again once it is done or has failed; a menu item of a screen no
 * longer shown runs nothing.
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
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        val activity = AppBehindProtection.launch()
        screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(screen as Fragment, "screen").commitNow()
    }

    @After
    fun stopServer() { runCatching { server.stop() } }

    private fun sentParams(path: String): Any? = server.received("api/v1/eid/e1/appscript/$path")
        ?.let { ObjectMapperFactory.getObjectMapper().readValue(it, Map::class.java)["params"] }

    @Test
    fun menuItemAndActionButtonRunTheirScriptOnTheNode() {
        val item = RoboMenuItem()
        assertTrue(MenuItemOnMenuItemClickListener(screen, NavigationBarAction("agenda/add", mapOf("day" to 2))).onMenuItemClick(item))
        ActionClickListener(NavigationBarAction("agenda/share")).onClick(Button(screen.requireContext()))
        TestDirectory.awaitMain { sentParams("agenda/add") != null && server.received("api/v1/eid/e1/appscript/agenda/share") != null }
        assertEquals(mapOf("day" to 2), sentParams("agenda/add"))
    }

    @Test
    fun anActionWithoutPathOrAScreenNoLongerShownRunsNothing() {
        val button = Button(screen.requireContext())
        assertFalse(MenuItemOnMenuItemClickListener(screen, NavigationBarAction()).onMenuItemClick(RoboMenuItem()))
        ActionClickListener(NavigationBarAction(params = mapOf("a" to 1))).onClick(button)
        PostActionClickListener(null, NavigationBarAction()).onClick(button)
        assertTrue("the post button stays on", button.isEnabled)
        val gone = Screen()
        assertTrue("consumed", MenuItemOnMenuItemClickListener(gone, NavigationBarAction("agenda/add")).onMenuItemClick(RoboMenuItem()))
        Thread.sleep(300)
        TestDirectory.awaitMain { true }
        assertNull(server.received("api/v1/eid/e1/appscript/agenda/add"))
    }

    @Test
    fun thePostButtonIsOffWhileItsScriptRunsAndOnWhenDoneOrFailed() {
        val button = Button(screen.requireContext())
        PostActionClickListener(null, NavigationBarAction("feed/post", mapOf("kind" to "text"))).onClick(button)
        assertFalse(button.isEnabled)
        TestDirectory.awaitMain { button.isEnabled }
        assertEquals(mapOf("kind" to "text"), sentParams("feed/post"))

        server.stop()
        PostActionClickListener(null, NavigationBarAction("feed/post")).onClick(button)
        assertFalse(button.isEnabled)
        TestDirectory.awaitMain { button.isEnabled }
    }
}
