package com.prirero.android.functions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Looper
import androidx.fragment.app.Fragment
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import common.WebViewPool
import o.AppBehindProtection
import o.HomeNavigation
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.TestDirectory
import java.time.Duration

/**
 * App functions with no screen of their own, run from the screen shown: "playsound" plays the
 * notification sound for two seconds; "signalhandler" adds a page's listener for a websocket signal,
 * whose signals go to the web views with the listener's id, and removes it (the socket's connection is
 * protection code, README: its messages are handed to its listener); "flushreplications" announces fresh
 * event data while an event is open (its listeners' reloads are protection code, README);
 * "flushwebviewspool" destroys the pooled web views (nothing pools one and JsWebView's constructor is
 * protection code: the test pools one allocated without it); "eval" runs its `js` in the web view of the
 * scan screen's container (a scan nav home screen, added as HomeNavigation.navigateHome adds it behind its
 * nav type's look-up, which is protection code, README; the web view nav's JsWebView is too).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceFunctionsTest {
    private lateinit var activity: PrireRoActivity
    private lateinit var screen: Fragment

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
        screen = shown()
    }

    private fun shown() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    @After
    fun stop() = AppBehindProtection.destroyLaunched()

    private fun run(target: String) = PrireRoUri.parse(target).toPrireRoFunction().execute(screen)

    private fun heard(action: String) = mutableListOf<Intent>().also { heard ->
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard += intent }
        }, IntentFilter(action))
    }

    @Test
    fun playsoundPlaysTheNotificationSound() {
        // A ringtone is heard only while its stream (the ring's) is not muted
        RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound), ShadowMediaPlayer.MediaInfo(5000, 0))
        val function = PrireRoUri.parse("prirero://playsound").toPrireRoFunction() as PlaySoundFunction
        function.execute(screen)
        assertTrue(function.mRingtone.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse("stopped after two seconds", function.mRingtone.isPlaying)
    }

    @Test
    fun signalhandlerHandsASignalToItsListenersPage() {
        val notified = heard("webview:notify")
        run("""prirero://signalhandler?{"name":"addSignalListener","type":"poll_opened","listenerId":"l1"}""")
        AppBehindProtection.socketMessage("""{"signal":{"type":"poll_opened","poll":7}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("signal" to mapOf("type" to "poll_opened", "poll" to 7), "listenerId" to "l1"), notified.single().getSerializableExtra("webview:data"))

        run("""prirero://signalhandler?{"name":"removeSignalListener","type":"poll_opened","listenerId":"l1"}""")
        AppBehindProtection.socketMessage("""{"signal":{"type":"poll_opened","poll":8}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notified.size)
    }

    @Test
    fun flushreplicationsAnnouncesFreshDataOfTheOpenEvent() {
        val announced = heard("event_data_replicated_and_calculated")
        run("prirero://flushreplications")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no event open", 0, announced.size)
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1" })
        run("prirero://flushreplications")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, announced.size)
    }

    @Test
    fun flushwebviewspoolDestroysThePooledWebViews() {
        // A pooled view, allocated without its constructor (setupWebView is protection code, README)
        val view = AppBehindProtection.webViewWithoutConstructor()
        WebViewPool.getInstance().webViews[1] = view
        run("prirero://flushwebviewspool")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WebViewPool.getInstance().webViews.isEmpty())
        assertTrue(shadowOf(view).wasDestroyCalled())
    }

    @Test
    fun evalRunsItsScriptInTheScanScreensWebView() {
        // ML Kit starts as its init provider and the registrars the manifest names start it on a device
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(activity.applicationContext, listOf(
            "com.google.mlkit.common.internal.CommonComponentRegistrar", "com.google.mlkit.vision.common.internal.VisionCommonRegistrar",
            "com.google.mlkit.vision.barcode.internal.BarcodeRegistrar"
        ).map { Class.forName(it).getDeclaredConstructor().newInstance() as com.google.firebase.components.ComponentRegistrar })
        val navController = activity.navController
        HomeNavigation.navigateTo(navController.navigatorProvider, navController.graph, NavDirectionsType.ScanNav, R.id.fragment_home)
        navController.navigate(R.id.fragment_home)
        TestDirectory.awaitMain { navController.currentDestination?.id == R.id.fragment_home }
        screen = shown()
        // A scanned web link opens in the screen's web container (the camera hands its codes on so)
        (screen as com.prirero.android.fragments.ScanNavFragment).onCodeScanned("https://example.org/badge")
        val page = activity.findViewById<android.view.ViewGroup>(R.id.scan_webview_container).getChildAt(0) as WebView
        run("prirero://eval?{\"js\":\"showBadge(7)\"}")
        assertEquals("javascript:showBadge(7)", shadowOf(page).lastLoadedUrl)
    }
}
