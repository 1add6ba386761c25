/*
 * Runs HomeFeedViewModel on a blocks list nav doc parsed from JSON, with an event open that has a
 * user, and checks the state once loading has finished. The header image, the write-post action,
 * the user's name and the avatar style must all be filled in, while the blocks stay empty and an
 * error is set.
 */
package common

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The home feed's view model (HomeFeedViewModel): when the feed shows, its header comes from the nav
 * doc (parallax image, the "compose post" bar action as the write-post button) and the user's name and
 * avatar style from the active event; then the feed's blocks load from the doc's data source. With an
 * event open, SourceLoader decodes its render values in protection code (README): the load ends there and
 * the feed shows the failure with no blocks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeFeedViewModelTest {
    @Before
    fun installEvent() {
        AppBehindProtection.startLocator()
        val event = PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "e1p1"
            nodeUrl = "https://node.example.org"
            // The state joins the first and last name with a space, and Initials is the avatar
            // style expected for this user.
            user = User(fName = "Ann", lName = "Lee")
        }
        AppBehindProtection.openEvent(event)
    }

    @Test
    fun theFeedsHeaderAndUserShowAndAFailedLoadShowsNoBlocks() {
        // The doc has two bar actions, and only the compose-post one becomes the write-post
        // action, with its title Write and its params feed f1.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"blocks_list_nav","_id":"home","parallax_header":{"image_url":"https://cdn.example.org/header.png"},
               "nav_bar_actions":[{"target":"actions/share"},{"target":"actions/compose-post","title":"Write","params":{"feed":"f1"}}],
               "ds":{"type":"url","source":{"url":"feed","method":"get"}}}""",
            NavDoc::class.java
        ) as BlocksListNavDoc
        // start begins the load, and the test waits until the state's isLoading has cleared.
        val model = HomeFeedViewModel(doc, isHome = false)
        model.start()
        TestDirectory.awaitMain { !model.currentState().isLoading }

        val state = model.currentState()
        assertEquals("https://cdn.example.org/header.png", state.headerImageUrl)
        assertEquals("Write", state.writePostAction?.title)
        assertEquals(mapOf("feed" to "f1"), state.writePostAction?.script?.params)
        assertEquals("Ann Lee", state.userName)
        assertEquals(AvatarStyle.Initials, state.avatarStyle)
        // The load ends in failure, leaving an empty block list and a non-empty error.
        assertEquals(emptyList<FeedBlock>(), state.blocks)
        assertFalse(state.error.isNullOrEmpty())
    }
}
