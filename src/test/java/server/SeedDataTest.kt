/*
 * A LocalServer is started from the seed folder when each test instance is built and is stopped
 * after the test. The test walks the chain a client follows: the login configuration, the node
 * found by activation code, the activate call built from that node's eventId, the event's nav
 * docs, and the feed and agenda. Each step is read over HTTP with get and parsed by the app's
 * object mapper.
 */
package server

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.block.BlockInfoListTypeRef
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.TypedBlockFlow
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/**
 * The seed data the project ships (stubs/server/seed, served by SeedServer), read by the client's
 * models: the login configuration, the activation code's node (this same server), the event with its nav
 * docs, its feed and agenda.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeedDataTest {
    private val server = LocalServer().start().loadSeed(File("stubs/server/seed"))
    private val mapper = ObjectMapperFactory.getObjectMapper()

    @After
    fun stopServer() = server.stop()

    /**
     * readText goes through HttpURLConnection, so a path the seed lacks fails with an exception
     * instead of giving empty text.
     */
    private fun get(path: String): String = URL(server.url + path).readText()

    @Test
    fun theSeedEventReadsIntoTheClientsModels() {
        assertEquals("account_login", mapper.readValue(get("login_conf"), ActivationInfo::class.java).pages[0].type)
        val node = mapper.readValue(get("node/DEMO2026"), NodeInfo::class.java)
        // The seed's node URL must equal the server's address without any trailing slash.
        assertEquals(server.url.trimEnd('/'), node.nodeUrl)

        val event = mapper.readValue(get("api/v1/eid/${node.eventId}/activate"), PrireRoEvent::class.java)
        assertEquals(server.url.trimEnd('/'), event.nodeUrl)
        // Each raw nav value is converted through the mapper into NavDoc, and the checks below
        // expect a particular subtype for each key.
        val navs = event.allNavs.mapValues { mapper.convertValue(it.value, NavDoc::class.java) }
        assertTrue(navs["home"] is BlocksListNavDoc)
        assertTrue(navs["agenda"] is AgendaNavDoc)
        assertTrue(navs["chat"] is MessageNavDoc)

        // flowOf emits the single tree, and first() takes TypedBlockFlow's first emission, which
        // must hold both feed blocks in order.
        val feed = runBlocking { TypedBlockFlow(flowOf(mapper.readTree(get("api/v1/eid/demo/feed"))), BlockInfoListTypeRef()).first() }
        assertEquals(listOf(BlockType.TEXT, BlockType.CONFIG), feed.map { it.blockType })
        // The anonymous TypeReference keeps the List's element type at run time, which Jackson
        // needs in order to build BaseAgendaRowInfo rows.
        val agenda: List<BaseAgendaRowInfo> = mapper.readValue(get("api/v1/eid/demo/agenda"), object : TypeReference<List<BaseAgendaRowInfo>>() {})
        assertEquals(listOf("Opening keynote", "Design workshop"), agenda.map { it.title })
    }
}
