/*
 * Sends Q&A questions, logged lines and open-document actions through QnaViewModel against a
 * LocalServer that plays the event's node. Each test checks what the server received, what the
 * shared message list shows and what the view model's own Q&A list shows. Setup opens event e1 on
 * the server's url; each test then stores the stream JSON the repository fetches and builds the
 * view model, which waits until the repository holds a stream. A hook on the server counts every
 * POST to stream s1's questions path, so the count shows which sends left the device.
 */
package o

import app.Injection
import app.LiveStreamStates
import app.OpenDocumentEffect
import app.UiMessage
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import common.TextProvider
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * The live stream's Q&A sends (the first commit's ThrottledSend, SendLogLambda and OpenDocumentSender)
 * over QnaViewModel and a live stream repository following stream s1 on the event's node: at most two
 * questions a minute reach the node, the third shows the limit notice; with the bypass every question
 * goes and is confirmed; with no stream the question fails and says so; a document opened over a
 * running stream queues its marker first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QnaSendTest {
    private lateinit var server: LocalServer
    /**
     * Bumped by the server hook, which may run off the test thread, hence atomic.
     */
    private val questionsSent = AtomicInteger()
    /**
     * Confirmation and error lines the view model posts; it is shared by every view model made in
     * one test, such as the two in the document test.
     */
    private val messages = LiveStreamStates.mutableValueOf(emptyList<UiMessage>(), null)
    /**
     * Returns each key as its own text, except the limit notice, whose {0} the view model fills
     * with seconds; the first test's regex reads that number back.
     */
    private val texts = TextProvider { if (it == "qna.input.qna_limit") "wait {0} s" else it }

    @Before
    fun openEvent() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // Only POSTs to s1's questions path are counted; every other call passes uncounted.
        server.onCall = { method, path, _ -> if (method == "POST" && path.endsWith("/s1/questions")) questionsSent.incrementAndGet() }
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
    }

    @After
    fun stopServer() = server.stop()

    /**
     * A null stream id leaves the repository with no stream, which is how the failing send gets
     * its error. Otherwise the helper blocks until the state holds a stream, so no send races the
     * fetch.
     */
    private fun qna(streamId: String?, bypass: Boolean = false): QnaViewModel {
        val repository = LiveStreamRepository()
        if (streamId != null) {
            repository.setLiveStreamId(streamId)
            TestDirectory.awaitMain { repository.observeState().value.stream != null }
        }
        return QnaViewModel(repository, messages, stringProvider = texts, bypassThrottle = bypass)
    }

    /**
     * Wraps the given fields into stream s1's record; storing again replaces what the next
     * repository reads.
     */
    private fun stream(json: String) =
        server.store("api/v1/eid/e1/live-stream/s1", """{"id":"s1","width":16,"height":9,$json}""")

    @Test
    fun twoQuestionsAMinuteReachTheNodeTheThirdShowsTheLimit() {
        stream(""""state":"live"""")
        val qna = qna("s1")
        // Three sends in one run, well inside a minute, so the throttle lets through only the
        // first two.
        runBlocking { (1..3).forEach { ThrottledSend(qna, "q$it", false).send() } }

        assertEquals(2, questionsSent.get())
        // The body stored for the questions path holds q2, the second question, so the third never
        // reached the node.
        val last = ObjectMapperFactory.getObjectMapper().readValue(server.received("api/v1/eid/e1/live-stream/s1/questions"), Map::class.java)
        assertEquals("q2", (last["params"] as Map<*, *>)["question"])
        val notice = qna.qnaMessages.value.single() as QnaItem.Notice
        val seconds = Regex("wait (\\d+) s").matchEntire(notice.text)!!.groupValues[1].toInt()
        assertTrue(notice.text, seconds in 50..60) // what is left of the minute since the second question
        assertEquals("no confirmation for a throttled send", emptyList<String>(), messages.get().map { it.text })
    }

    @Test
    fun withTheBypassEveryQuestionGoesUncountedAndIsConfirmed() {
        stream(""""state":"live"""")
        val qna = qna("s1", bypass = true)
        runBlocking { (1..3).forEach { ThrottledSend(qna, "q$it", true).send() } }

        assertEquals(3, questionsSent.get())
        // With the bypass no send counts toward the limit, so sendCount stays zero after three
        // posts.
        assertEquals(0, qna.sendCount)
        assertEquals(List(3) { "qna.input.posted" }, messages.get().map { it.text })
        assertTrue(qna.qnaMessages.value.isEmpty())
    }

    @Test
    fun withNoStreamTheQuestionFailsAndALoggedLineShows() {
        // No stream id, so the question has nowhere to go.
        val qna = qna(null)
        runBlocking {
            ThrottledSend(qna, "q1", false).send()
            SendLogLambda(qna, "hi").send()
        }
        assertEquals(0, questionsSent.get())
        // The error line comes from the failed question and the raw text from the logged line, in
        // send order.
        assertEquals(listOf("qna.input.error", "hi"), messages.get().map { it.text })
    }

    @Test
    fun aDocumentOpenedOverARunningStreamQueuesItsMarkerFirst() {
        stream(""""state":"live","provider":"studio"""")
        val live = qna("s1")
        runBlocking { OpenDocumentSender(live, "d1").send() }
        // A provider of studio counts as a running stream, so the marker effect is queued on the
        // view model's messages.
        assertEquals(listOf(OpenDocumentEffect), live.messages.value)
        val path = "api/v1/eid/e1/appscript/actions/open-document"
        TestDirectory.awaitMain { server.received(path) != null }
        assertEquals(mapOf("id" to "d1"), ObjectMapperFactory.getObjectMapper().readValue(server.received(path), Map::class.java)["params"])

        // With provider none the same live state gets no marker, yet the action still reaches the
        // server.
        stream(""""state":"live","provider":"none"""")
        val streamless = qna("s1")
        runBlocking { OpenDocumentSender(streamless, "d2").send() }
        assertTrue(streamless.messages.value.isEmpty())
        // Waits for the second body, because a body from the first send already exists at this
        // path.
        TestDirectory.awaitMain { server.received(path)?.contains("d2") == true }
    }
}
