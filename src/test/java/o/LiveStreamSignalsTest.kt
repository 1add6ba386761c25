package o

import app.Injection
import com.google.android.material.button.MaterialButton
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * The live stream as its repository follows it through the first commit's LiveStreamPresenter: the
 * stream's channels on the websocket (its connection is protection code, README: messages are handed to
 * the socket's listener) bring the highlighted question, the poll and the claps; leaving the stream tells
 * the node this user stopped watching (the channels' unregistration then ends in protection code). A socket
 * closed on purpose, or one a newer socket replaced, is not reconnected when it fails. The claps box (ClapView,
 * no screen of its own, README) counts a tap on its button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveStreamSignalsTest {
    private lateinit var server: LocalServer
    private val repository by lazy { LiveStreamRepository() }

    @Before
    fun openEvent() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url.trimEnd('/') }
        runBlocking { Injection.getEventApiClient().run { storeEvent(event); setActiveEvent(event) } }
    }

    @After
    fun stopServer() = server.stop()

    private fun signal(type: String, body: String) = AppBehindProtection.socketMessage("""{"signal":{"type":"$type",$body}}""")

    @Test
    fun theStreamsChannelsBringItsPollAndClaps() {
        repository.setLiveStreamId("s2")
        signal("s2/poll/executed", """"pollExecution":{"id":"x1","type":"WORD_CLOUD"}""")
        assertEquals("x1", repository.observeState().value.poll?.pollExecution?.id)

        signal("liveStream/s2/interactions", """"reactions":{"claps":3}""")
        TestDirectory.awaitMain { repository.observeState().value.interaction?.reactions != null }
        assertEquals(3, repository.observeState().value.interaction?.reactions?.claps)
    }

    @Test
    fun leavingTheStreamPostsStopWatching() {
        repository.setLiveStreamId("s3")
        runCatching { repository.clear() }
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/live-stream/s3/stop-watching") != null }
    }

    @Test
    fun onlyThisUsersNewlyHighlightedQuestionIsNoticed() {
        val notices = java.util.concurrent.CopyOnWriteArrayList<Boolean>()
        CoroutineScope(Dispatchers.Unconfined).launch { repository.noticeEvents().collect { notices += it } }
        repository.setLiveStreamId("s4")
        // This user's (p1) question highlighted, the same again, then another's
        for ((id, pid) in listOf("q1" to "p1", "q1" to "p1", "q2" to "p2")) {
            signal("liveStream/s4/questions", """"questions":[{"id":"$id","pid":"$pid","status":"highlighted"}]""")
            TestDirectory.awaitMain { repository.observeState().value.highlightedQuestion?.id == id }
        }
        TestDirectory.awaitMain { notices.size == 3 }
        assertEquals(listOf(true, false, false), notices)
    }

    @Test
    fun aNewPollExecutionAlertsOnceAndHiddenResultsHide() {
        val alerts = java.util.concurrent.CopyOnWriteArrayList<Boolean>()
        CoroutineScope(Dispatchers.Unconfined).launch { repository.alertEvents().collect { alerts += it } }
        repository.setLiveStreamId("s5")
        repeat(2) { signal("s5/poll/execution/update", """"pollExecution":{"id":"x2","type":"MULTIPLE_CHOICE","showResults":true}""") }
        assertEquals(listOf(true), alerts)
        assertEquals(true, repository.observeState().value.poll?.pollExecution?.showResults)
        signal("s5/poll/hide-results", """"hiddenExecutionsIds":["x2"]""")
        assertFalse(repository.observeState().value.poll!!.pollExecution!!.showResults)
    }

    @Test
    fun aSocketClosedOnPurposeOrReplacedIsNotReconnectedOnFailure() {
        fun socket() = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(okhttp3.WebSocket::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null } as okhttp3.WebSocket
        val manager = Injection.getKeyResolver()
        val current = AppWebSocketManager::class.java.getDeclaredField("webSocket").apply { isAccessible = true }
        val listener = AppBehindProtection.socketListener()
        val (closed, replaced) = socket() to socket()
        current.set(manager, closed)
        try {
            manager.closeSocket("going in background!")
            // Each failure waits out the reconnect delay; a reconnection would open a socket, which throws (protection code)
            listener.onFailure(closed, java.io.IOException("Canceled"), null)
            listener.onFailure(replaced, java.io.EOFException(), null)
        } finally {
            current.set(manager, null)
        }
    }

    @Test
    fun aTapOnTheClapButtonCountsAClap() {
        val activity = AppBehindProtection.launch()
        try {
            val claps = ClapView(activity)
            (claps.getChildAt(0) as MaterialButton).performClick()
            assertEquals(1, claps.clapCount.get())
        } finally {
            AppBehindProtection.destroyLaunched()
        }
    }
}
