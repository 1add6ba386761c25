/*
 * The event is opened with TestDirectory.url as its node, but no LocalServer is started, so that
 * port has no listener. The view model comes from its Factory and starts out refreshing. awaitMain
 * runs the main looper until refreshing drops, and then the final state is checked.
 */
package shared

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.ItemRow
import common.OfflineHomeState
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The offline home's state, the first commit's common.OfflineHomeState, as OfflineHomeFragment's view model
 * reads it from the stored event (the fragment's onCreateView is protection code, README): refreshing until
 * read, then the event's offline banner and one row per nav doc marked "offline_enabled", which opens that doc.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineHomeViewModelTest {
    @Test
    fun theStateHoldsTheOfflineBannerAndARowPerOfflineScreen() {
        AppBehindProtection.startLocator()
        AppBehindProtection.openEvent(PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = TestDirectory.url
            offlineBannerUrl = "https://cdn.example/offline.png"
            // Only the agenda entry carries offline_enabled, so one row is expected. The linked
            // map keeps the entries in their insertion order.
            allNavs = linkedMapOf<String, Any>(
                "agenda" to mapOf("_id" to "agenda", "navtype" to "document_nav", "title" to "Agenda", "offline_enabled" to true),
                "feed" to mapOf("_id" to "feed", "navtype" to "document_nav", "title" to "Feed")
            )
        })
        val model = OfflineHomeViewModel.Factory().create(OfflineHomeViewModel::class.java)
        assertTrue(model.state.value.refreshing)
        TestDirectory.awaitMain { !model.state.value.refreshing }
        val state: OfflineHomeState = model.state.value
        assertEquals("https://cdn.example/offline.png", state.bannerUrl)
        assertEquals(listOf("Agenda"), state.navigationElements.map { (it as ItemRow).title })
        // navDocOf maps the single row back to its nav doc, whose id is agenda.
        assertEquals("agenda", model.navDocOf(state.navigationElements.single())?.id)
    }
}
