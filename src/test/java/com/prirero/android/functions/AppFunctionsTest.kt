package com.prirero.android.functions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.appreload.AppReloadIntent
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * App functions as a screen runs the targets of its app scripts and nav docs (a "prirero://" uri,
 * PrireRoUri.toPrireRoFunction().execute(fragment)): "runscript" runs the named app script on the
 * event's node with its params, "opendocument" the node's open-document script; "httpreq" sends its body to its url by POST or PUT; "postnotification"
 * is broadcast in the app by its name with its data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppFunctionsTest {
    private lateinit var server: LocalServer
    private lateinit var screen: Fragment

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // nodeUrl points at the local server, and eid e1 fills the `api/v1/eid/e1` part of every
        // script path checked below.
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url }
        AppBehindProtection.openEvent(event)
        val activity = AppBehindProtection.launch()
        // The fragment inside the nav host's child manager, the screen every function runs from.
        screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Parses the target and executes its function on that screen; effects arrive asynchronously,
     * so each test then polls the server or the receiver.
     */
    private fun run(target: String) = PrireRoUri.parse(target).toPrireRoFunction().execute(screen)

    @Test
    fun runscriptRunsTheNamedScriptOnTheNodeWithItsParams() {
        // `path` names the script under appscript/, and `params` must reach the node unchanged,
        // the integer 2 included.
        run("""prirero://runscript?{"path":"agenda/refresh","params":{"day":2}}""")
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/agenda/refresh") != null }
        val sent = ObjectMapperFactory.getObjectMapper().readValue(server.received("api/v1/eid/e1/appscript/agenda/refresh"), Map::class.java)
        assertEquals(mapOf("day" to 2), sent["params"])
    }

    @Test
    fun opendocumentRunsTheNodesOpenDocumentScriptWithItsParams() {
        // Unlike runscript, the whole JSON object becomes the params, and the script path is fixed
        // at actions/open-document.
        run("""prirero://opendocument?{"doc_id":"floorplan","page":3}""")
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/actions/open-document") != null }
        val sent = ObjectMapperFactory.getObjectMapper().readValue(server.received("api/v1/eid/e1/appscript/actions/open-document"), Map::class.java)
        assertEquals(mapOf("doc_id" to "floorplan", "page" to 3), sent["params"])
    }

    @Test
    fun httpreqSendsItsBody() {
        // The body is a JSON string nested inside the JSON; the server must receive its unescaped
        // text exactly, with nothing wrapped around it.
        run("""prirero://httpreq?{"method":"POST","url":"${server.url}hooks/checkin","body":"{\"seat\":\"A1\"}"}""")
        TestDirectory.awaitMain { server.received("hooks/checkin") != null }
        assertEquals("""{"seat":"A1"}""", server.received("hooks/checkin"))
    }

    @Test
    fun postnotificationIsBroadcastByItsName() {
        val heard = mutableListOf<Intent>()
        // Listens on the local broadcast manager for the action `badge_changed`; the filter also
        // lists AppReloadIntent.CATEGORY, which an intent carrying that category needs in order to
        // match.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard += intent
            }
        }, IntentFilter("badge_changed").apply { addCategory(AppReloadIntent.CATEGORY) })
        run("""prirero://postnotification?{"name":"badge_changed","data":{"count":3}}""")
        TestDirectory.awaitMain { heard.isNotEmpty() }
        // Map equality compares entries, so the linked map matches whatever Map type the
        // serializable `data` extra holds, with the count still the integer 3.
        assertEquals(linkedMapOf<String, Any>("count" to 3), heard.single().getSerializableExtra("data"))
    }
}
