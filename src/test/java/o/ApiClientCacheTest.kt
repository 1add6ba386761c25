package o

import app.Injection
import com.sun.net.httpserver.HttpServer
import com.prirero.android.fragments.StringExtractingFlow
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The API client as the service locator builds it (o.EventApiClient): a GET to the event's node
 * returns the node's answer and keeps it in the `responses` cache under the url and the event,
 * where a screen's data source reads it back; a GET's filters go to the node as its query parameters, and the
 * cache keeps the answer under them; a POST made before any event is active (as push registration's is) returns
 * its answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientCacheTest {
    @Test
    fun aRequestsAnswerIsReadBackFromTheCache() = runBlocking {
        AppBehindProtection.startLocator()
        val server = TestDirectory.start()
        try {
            AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
            server.store("api/v1/eid/e1/speakers", """[{"_id":"sp1","name":"Ann Lee"}]""")
            val url = "${server.url}api/v1/eid/e1/speakers"
            val client = Injection.getEventApiClient()

            assertEquals("""[{"_id":"sp1","name":"Ann Lee"}]""", client.request("GET", url))
            val cached = StringExtractingFlow(client.database().appDao().observeResponse(url, 0, "e1p1")).first()
            assertEquals("""[{"_id":"sp1","name":"Ann Lee"}]""", cached)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aGetsFiltersAreItsParametersNotItsHeaders() = runBlocking {
        AppBehindProtection.startLocator()
        val node = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        var query: String? = null
        node.createContext("/") { exchange ->
            query = exchange.requestURI.query
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("[]".toByteArray()) }
        }
        node.start()
        try {
            val nodeUrl = "http://localhost:${node.address.port}"
            AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; this.nodeUrl = nodeUrl })
            val url = "$nodeUrl/api/v1/eid/e1/sessions"
            val filters = mapOf("track" to "Data")

            GetRequestCoroutine(Injection.getEventApiClient(), url, filters, true)()
            assertEquals("track=Data", query)
            val cached = Injection.getEventApiClient().database().appDao().fetch(url, filters.hashCode(), "e1p1")
            assertEquals("[]", cached?.responseJson)
        } finally {
            node.stop(0)
        }
    }

    @Test
    fun aPostBeforeAnyEventIsActiveReturnsItsAnswer() = runBlocking {
        AppBehindProtection.startLocator()
        val node = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        node.createContext("/") { exchange ->
            val answer = "{\"pushTokenId\":\"t1\"}".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        node.start()
        try {
            val url = "http://localhost:${node.address.port}/api/v1/eid/e1/push/register"

            assertEquals("{\"pushTokenId\":\"t1\"}", Injection.getEventApiClient().post(url, mapOf("token" to "abc")))
        } finally {
            node.stop(0)
        }
    }
}
