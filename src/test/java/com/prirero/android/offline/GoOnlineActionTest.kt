/*
 * Tests the offline dialog's go-online action and its connection observer, using a plain
 * DialogFragment shown in a launched activity. A shadowed ConnectivityManager lets tests fire
 * network callbacks directly, and the server's onCall hook logs each request as method, path and
 * status into calls. GoOnlineAction and observeOfflineState are reached by reflection: the action
 * is built with the dialog and invoked as a function, and the observer is called as a top-level
 * function with a scope and the dialog. awaitProbe advances the main looper clock in 100 ms steps
 * until the node's info endpoint has been asked and the monitor reports the wanted state.
 */
package com.prirero.android.offline

import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.ConnectionState
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import o.AppBehindProtection
import o.OfflineModeSwitch
import o.offlineManager
import o.setOffline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import java.time.Duration
import java.util.Collections

/**
 * The offline dialog's first-commit pieces (OfflineDialog's own onCreate ends in protection code, README):
 * GoOnlineAction turns the offline-mode switch back on in the switch's scope (SetOnlineJob), dismisses the
 * dialog and has the connectivity monitor probe the event's node (`api/v1/info`), whose failure means no
 * internet until a later probe reaches it; ObserveOfflineState dismisses the dialog once the connection is back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GoOnlineActionTest {
    private lateinit var server: LocalServer
    private lateinit var dialog: DialogFragment
    /**
     * Synchronized because the server records calls on its own threads while the test reads them.
     */
    private val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var connectivity: android.net.ConnectivityManager
    /**
     * A getter, so each read fetches the current monitor from Injection.
     */
    private val monitor get() = Injection.getConnectivityMapper()

    @Before
    fun showDialog() {
        AppBehindProtection.startLocator()
        // Returns the ConnectivityManager whose shadow the tests drive.
        connectivity = AppBehindProtection.newConnectivityMonitor()
        server = TestDirectory.start().apply { onCall = { method, path, status -> calls.add("$method $path $status") } }
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url.trimEnd('/') })
        val activity = AppBehindProtection.launch()
        dialog = DialogFragment().also { it.show(activity.supportFragmentManager, "offline") }
        // Idling runs the show transaction, so the dialog is added before any test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The constructor takes the dialog, and the instance is a () -> Unit, so calling it runs the
     * action.
     */
    private fun goOnline() = (Class.forName("com.prirero.android.offline.GoOnlineAction")
        .getDeclaredConstructor(DialogFragment::class.java).apply { isAccessible = true }.newInstance(dialog) as () -> Unit)()

    /** Runs the monitor's probe (it waits half a second first, on the main looper's clock) until it asked the node and [state] holds. */
    private fun awaitProbe(state: ConnectionState) = TestDirectory.awaitMain {
        // Each pass moves the main looper clock 100 ms, so the probe's half-second delay is over
        // after about five passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        calls.any { it.startsWith("GET /api/v1/info") } && monitor.state.value == state
    }

    @Test
    fun goingOnlineTurnsTheSwitchOnDismissesTheDialogAndProbesTheNode() {
        server.store("api/v1/info", "{}")
        // Reports the network as available, so the monitor has a network to probe on.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        // Starts offline, so the action has a switch to turn back on.
        Injection.offlineManager().setOffline(true)
        assertFalse(OfflineModeSwitch.online.value)
        goOnline()
        // The switch is turned on in its own scope, so the looper must run before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(OfflineModeSwitch.online.value)
        assertFalse(dialog.isAdded)
        awaitProbe(ConnectionState.Connected)
        // Exactly one request means going online probes the node once.
        assertEquals(listOf("GET /api/v1/info 200"), calls)
    }

    @Test
    fun aNodeThatDoesNotAnswerMeansNoInternetUntilAProbeReachesIt() {
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        goOnline()
        // No info response is stored, so the probe fails and the state is NoInternet even though a
        // network is available.
        awaitProbe(ConnectionState.NoInternet)

        server.store("api/v1/info", "{}")
        // Clearing calls makes awaitProbe wait for a new request rather than match the failed one.
        calls.clear()
        // refresh makes the monitor probe again; this time the endpoint answers and the state
        // becomes Connected.
        Injection.getConnectivityMapper().refresh()
        awaitProbe(ConnectionState.Connected)
    }

    @Test
    fun theDialogIsDismissedOnceTheConnectionIsBack() {
        val network = connectivity.activeNetwork!!
        // The network is lost first, so the observer starts from an offline state.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        val scope = CoroutineScope(Dispatchers.Main)
        Class.forName("com.prirero.android.offline.ObserveOfflineStateKt")
            .getDeclaredMethod("observeOfflineState", CoroutineScope::class.java, DialogFragment::class.java)
            .apply { isAccessible = true }.invoke(null, scope, dialog)
        shadowOf(Looper.getMainLooper()).idle()
        // While offline, the dialog stays showing.
        assertTrue(dialog.dialog!!.isShowing)
        // The network comes back, and the observer should dismiss the dialog.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // Cancels the observer's scope so its collection does not outlive the test.
        scope.cancel()
    }
}
