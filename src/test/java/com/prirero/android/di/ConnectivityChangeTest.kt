package com.prirero.android.di

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import o.AppBehindProtection
import o.ConnectionPrefs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The app's connectivity receiver as ComponentManager registers it when the app comes to the foreground (its
 * onStart then starts the content updates, protection code, README): with an event open, a connectivity change
 * is checked off the main thread and a real transition is kept (ConnectionPrefs), lost as well as regained.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectivityChangeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun network(state: NetworkInfo.State) {
        val detailed = if (state == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(app.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
        app.sendBroadcast(android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The check runs off the main thread; what the main thread runs meanwhile (the websocket's reconnection, the
        // app scripts shown on a network change) is protection code (README), so its throws don't end the wait
        val end = System.currentTimeMillis() + 10_000
        while (ConnectionPrefs.isConnected() != (state == NetworkInfo.State.CONNECTED) && System.currentTimeMillis() < end) {
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(20)
        }
    }

    @Test
    fun aConnectivityChangeWithAnEventOpenIsKept() {
        AppBehindProtection.startLocatorBehindChecks()
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1" })
        runCatching { Injection.getComponentManager().onStart(ProcessLifecycleOwner.get()) }
        network(NetworkInfo.State.CONNECTED)
        assertTrue(ConnectionPrefs.isConnected())
        network(NetworkInfo.State.DISCONNECTED)
        assertFalse(ConnectionPrefs.isConnected())
    }
}
