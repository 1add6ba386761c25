/*
 * The @Before step starts the locator and opens an event whose settings hold auto-join under
 * zoom-video-call, so every holder built in a test sees that event. doc turns a JSON fragment into
 * a WebViewNavDoc, and holder hands that doc over in a SavedStateHandle under nav_doc. One test
 * reads the holder's states right after it is built. The other feeds URIs to handleUri and records
 * which ones reach the hand-out callback.
 */
package o

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import core.DefaultContextProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The video breakout of a web view page (o.VideoBreakoutHolder): the event's settings for the page's
 * video type make a page with a breakout id join by itself (an entry to show, removed by its id);
 * links are kept in the page, handed to the browser or loaded as content. (Its poll builds the
 * breakout request through RenderValues, whose fillValues is protection code while an event is open,
 * README: it ends there.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoBreakoutHolderTest {

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        // The page belongs to the open event, whose settings say which breakouts join by themselves.
        val event = PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"
            eventSettings = mapOf<String, Any>("zoom-video-call" to mapOf("auto-join" to true))
        }
        AppBehindProtection.openEvent(event)
    }

    /**
     * The navtype field is put in front of the fragment, so a test passes only the fields it
     * varies. For example, "url":"u" reads as {"navtype":"webview_nav","url":"u"}.
     */
    private fun doc(json: String): WebViewNavDoc =
        ObjectMapperFactory.getObjectMapper().readValue("""{"navtype":"webview_nav",$json}""", WebViewNavDoc::class.java)

    private fun holder(doc: WebViewNavDoc) = VideoBreakoutHolder(
        Injection.getEventApiClient(), AppServices.signalRegistry(), { 5_000L }, DefaultContextProvider,
        SavedStateHandle(mapOf("nav_doc" to doc))
    )

    @Test
    fun theEventsSettingsMakeTheBreakoutJoinByItself() {
        // This is the case that joins: a breakout id together with fp_type zoom. The flag is set,
        // the listener sits at Idle and the single default item is listed.
        val joining = holder(doc(""""url":"https://video.example/r","video_breakout_id":"b1","page_params":{"fp_type":"zoom"}"""))
        assertEquals(true, joining.flagState.value)
        assertEquals(BreakoutState.Idle, joining.listenerState.value)
        assertEquals(listOf(BreakoutItem.BreakoutItemDefaults.item), joining.itemsState.value)
        // Removing by the default item's id empties the list, so the test expects items to be
        // matched by their id.
        joining.removeItemsWithId(BreakoutItem.BreakoutItemDefaults.item.id)
        assertEquals(emptyList<BreakoutItem>(), joining.itemsState.value)

        // A teams page with the same breakout id gets no item, because the settings hold auto-join
        // only under zoom-video-call.
        val otherType = holder(doc(""""url":"https://video.example/r","video_breakout_id":"b1","page_params":{"fp_type":"teams"}"""))
        assertEquals(emptyList<BreakoutItem>(), otherType.itemsState.value)
        val noBreakout = holder(doc(""""url":"https://video.example/r","page_params":{"fp_type":"zoom"}"""))
        assertEquals(false, noBreakout.flagState.value)
        assertEquals(emptyList<BreakoutItem>(), noBreakout.itemsState.value)
    }

    @Test
    fun linksStayInThePageGoOutOrLoadAsContent() {
        val holder = holder(doc(""""url":"https://video.example/r""""))
        val handedOut = mutableListOf<Uri>()
        // true keeps the link in the page. Neither the join link on another host nor the page's
        // own URL with a callback query reaches the callback.
        assertTrue(holder.handleUri(Uri.parse("https://join.prirero.example/x")) { handedOut += it })
        assertTrue(holder.handleUri(Uri.parse("https://video.example/r?callback=done")) { handedOut += it })
        // false with nothing handed out is the content case: the mp4 link is left to be loaded.
        assertFalse(holder.handleUri(Uri.parse("https://video.example/clip.mp4")) { handedOut += it })
        assertEquals(emptyList<Uri>(), handedOut)

        // A page on a port nothing listens on: its content type can't be read, so it goes out.
        val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        val page = Uri.parse("http://localhost:$closed/page")
        assertFalse(holder.handleUri(page) { handedOut += it })
        assertEquals(listOf(page), handedOut)

        val redirecting = holder(doc(""""url":"https://video.example/r","webview_redirect_allowed":true"""))
        // With webview_redirect_allowed, the same unreachable page still returns false but is not
        // handed out, so the list keeps its single earlier entry.
        assertFalse(redirecting.handleUri(page) { handedOut += it })
        assertEquals(1, handedOut.size)
    }
}
