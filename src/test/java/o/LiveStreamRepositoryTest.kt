/*
 * Each test puts a single active event on a local server through nodeUrl, so every request
 * LiveStreamRepository makes goes to that server. The test serves the stream and its initial state
 * from fixed paths, waits for the repository's state flow to mark the initial state loaded, and
 * then posts a question. Before posting it swaps the initial-state body, so the reload that
 * follows the post shows a different question list.
 */
package o

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Question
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
 * The live stream repository against the event's node on this machine: setting the stream loads it
 * and its questions, and a question this user posts is sent to the node, after which the questions
 * load again. Stopping a stream (clear) with its channels registered ends in the websocket's
 * unregistration, which runs protection code (README).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveStreamRepositoryTest {
    private lateinit var server: LocalServer

    @Before
    fun installEvent() {
        // The locator is started before the event client is used: Injection supplies the event API
        // client below.
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val event = PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "e1p1"
            // Points the repository's requests at the local server.
            nodeUrl = server.url
        }
        val eventApiClient = Injection.getEventApiClient()
        runBlocking {
            eventApiClient.storeEvent(event)
            eventApiClient.setActiveEvent(event)
        }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theStreamAndItsQuestionsLoadAndAPostedQuestionReachesTheNode() {
        server.store(
            "api/v1/eid/e1/live-stream/s1",
            """{"id":"s1","width":16,"height":9,"qna":true,"live_captions_service":"wordly","multicast_session_id":"m1"}"""
        )
        // Status highlighted on q1 is what makes it the state's highlightedQuestion. It belongs to
        // p2, not to the event's own pid p1.
        server.store(
            "api/v1/eid/e1/live-stream/s1/initial-state",
            """{"questions":[{"id":"q1","pid":"p2","question":"Why?","status":"highlighted"}]}"""
        )
        val repository = LiveStreamRepository()
        repository.setLiveStreamId("s1")
        // Waits until both the stream and its initial state have arrived, so the state read below
        // is complete.
        TestDirectory.awaitMain { repository.observeState().value.hasLoadedInitialState }

        val state = repository.observeState().value
        assertEquals("s1", state.stream?.id)
        assertEquals(listOf("Why?"), state.questions?.map { it.question })
        assertEquals("q1", state.highlightedQuestion?.id)
        assertEquals(Question.Status.highlighted, state.highlightedQuestion?.status)

        // Served before posting, so the reload that follows the post gets two questions, q2 being
        // this user's, and none with status highlighted.
        server.store(
            "api/v1/eid/e1/live-stream/s1/initial-state",
            """{"questions":[{"id":"q1","question":"Why?"},{"id":"q2","pid":"p1","question":"How?"}]}"""
        )
        // The second argument comes out as "anonymous": false in the request body checked below.
        val posted = runBlocking { repository.postQuestion("How?", false) }
        assertTrue(posted is NetworkResult.Success)
        // The body the server recorded for the questions path is read as a map. The question
        // fields sit inside its params entry.
        val sent = com.prirero.android.utils.ObjectMapperFactory.getObjectMapper()
            .readValue(server.received("api/v1/eid/e1/live-stream/s1/questions"), Map::class.java)
        assertEquals(mapOf("question" to "How?", "anonymous" to false), sent["params"])
        // Two questions means the repository reloaded the initial state after the post succeeded.
        TestDirectory.awaitMain { repository.observeState().value.questions?.size == 2 }
        // The reloaded list has no highlighted status, so the earlier highlight of q1 is cleared
        // rather than kept.
        assertEquals(null, repository.observeState().value.highlightedQuestion)
    }
}
