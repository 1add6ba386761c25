/*
 * Runs a JDK HttpServer on a loopback port as the event's node and sends node calls through the
 * app's OkHttp client, checking how 401 answers lead either to session renewal or to tearing the
 * event down. startNode must run first in each test: it installs the handler, starts the server,
 * starts the locator and opens event e1 on that server with key k1. The teardown tests then idle
 * the main looper so that the broadcasts and navigation posted there have run before the asserts.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.Injection
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * Session renewal on a 401 (SessionAuthenticator on the app's OkHttp client, SessionRenewer as the
 * locator hands it out behind its check): a node call answered 401 renews the open event's session on
 * its node and is sent again; a node that refuses the renewal three times has the event removed and
 * torn down. The node here answers 401 until its session is renewed (LocalServer has no 401 for
 * node calls).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionRenewalTest {
    /**
     * Port 0 lets the system pick a free port; every URL reads it back from node.address.
     */
    private val node = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * The auth token header of each renewal request, in order; it is written from server threads,
     * hence synchronized.
     */
    private val renewals: MutableList<String?> = Collections.synchronizedList(mutableListOf())

    private fun startNode(renewStatus: Int) {
        node.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            if (path == "/api/v1/eid/e1/renew-session") renewals += exchange.requestHeaders.getFirst("x-auth-token")
            // Renewal calls get renewStatus. Other calls get 200 only once a renewal has been
            // recorded under status 200, and 401 otherwise. With 200, for example, the first
            // agenda call gets 401, the renewal records k1 and gets 200, and the resent call gets
            // 200.
            val status = if (path.endsWith("/renew-session")) renewStatus else if (renewStatus == 200 && renewals.isNotEmpty()) 200 else 401
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        node.start()
        AppBehindProtection.startLocatorBehindChecks()
        AppBehindProtection.openEvent(PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; authKey = "k1"; nodeUrl = "http://localhost:${node.address.port}"
        })
    }

    @After
    fun stopNode() {
        node.stop(0)
        AppBehindProtection.destroyLaunched()
    }

    /** A node call through the app's client, off the main thread as the app makes it. */
    private fun nodeCall(): Int {
        var code = 0
        // The call blocks, so it runs on its own thread as the app makes it; join makes the code
        // written there visible afterwards.
        Thread {
            val request = Request.Builder().url("http://localhost:${node.address.port}/api/v1/eid/e1/agenda").build()
            code = Injection.getOkHttpClient().newCall(request).execute().use { it.code }
        }.apply { start(); join() }
        return code
    }

    @Test
    fun a401RenewsTheSessionAndSendsTheCallAgain() {
        startNode(renewStatus = 200)
        // The first 401 triggers one renewal, and the resent call then gets 200.
        assertEquals(200, nodeCall())
        assertEquals("renewed once with the event's key", listOf("k1"), renewals)
    }

    @Test
    fun threeRefusedRenewalsRemoveTheEvent() {
        startNode(renewStatus = 401)
        val heard = mutableListOf<Intent>()
        Injection.getBroadcastManager().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard += intent }
        }, IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT"))
        assertEquals(401, nodeCall())
        // Three renewal attempts were made before the 401 was handed back to the caller.
        assertEquals(3, renewals.size)
        shadowOf(Looper.getMainLooper()).idle()
        // The teardown broadcast asks to go on to the landing page.
        assertTrue(heard.single().getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false))
        assertTrue(runBlocking { Injection.getDatabase().appDao().events() }.isEmpty())
    }

    @Test
    fun theTornDownEventsScreensGiveWayToTheLandingPage() {
        startNode(renewStatus = 401)
        val activity = AppBehindProtection.launch()
        assertEquals(401, nodeCall())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dest_landing_page, activity.navController.currentDestination?.id)
        // No back stack entry is left, so the event's screens are cleared, not just covered.
        assertEquals(null, activity.navController.previousBackStackEntry)
    }

    @Test
    fun anEventTornDownWhileTheAppIsAwayGivesWayOnceTheAppIsBack() {
        startNode(renewStatus = 401)
        val shown = org.robolectric.Robolectric.buildActivity(com.prirero.android.PrireRoActivity::class.java).setup()
        // The activity is stopped while the teardown happens.
        shown.pause().stop()
        assertEquals(401, nodeCall())
        shadowOf(Looper.getMainLooper()).idle()
        // The landing page shows once the activity comes back.
        shown.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dest_landing_page, shown.get().navController.currentDestination?.id)
        shown.pause().stop().destroy()
    }
}
