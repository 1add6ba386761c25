package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The attribute app functions (app/PutAttribute.kt, app/RemoveAttribute.kt over app/AttributeApi.kt):
 * a participant's attribute is set on the active event's node and dropped from it; a node that refuses
 * the call makes the function throw to its caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttributeFunctionsTest {
    private lateinit var server: LocalServer

    @Before
    fun start() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun open(nodeUrl: String) {
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; this.nodeUrl = nodeUrl }
        runBlocking {
            Injection.getViewEventMapper().storeEvent(event)
            Injection.getViewEventMapper().setActiveEvent(event)
        }
    }

    @Test
    fun anAttributeIsSetOnTheNodeAndDropped() {
        open(server.url)
        val mapper = Injection.getViewEventMapper()
        runBlocking { mapper.putAttribute("badge", "speaker") }
        assertEquals("""{"value":"speaker"}""", server.received("api/v1/eid/e1/attributes/badge"))
        runBlocking { mapper.putAttribute("seat", null) }
        assertEquals("""{"value":null}""", server.received("api/v1/eid/e1/attributes/seat"))

        runBlocking { mapper.removeAttribute("badge") }
        assertNull(server.received("api/v1/eid/e1/attributes/badge"))
    }

    @Test
    fun aNodeRefusingTheCallFailsTheFunction() {
        val node = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        node.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            exchange.sendResponseHeaders(403, -1)
            exchange.close()
        }
        node.start()
        try {
            open("http://localhost:${node.address.port}/")
            val mapper = Injection.getViewEventMapper()
            val put = assertThrows(IOException::class.java) { runBlocking { mapper.putAttribute("badge", "speaker") } }
            assertTrue(put.message!!.contains("403"))
            assertThrows(IOException::class.java) { runBlocking { mapper.removeAttribute("badge") } }
        } finally {
            node.stop(0)
        }
    }
}
