package app

import kotlinx.coroutines.flow.StateFlow

/** The network state as view models ask for it, read from the app's connectivity monitor. */
class ConnectivityProvider(private val monitor: ConnectivityMonitor) {

    /** The connection state (connected, disconnected, no internet, unknown), current and as it changes. */
    fun networkState(): StateFlow<ConnectionState> = monitor.state
}

/** A provider over the locator's connectivity monitor. */
fun Injection.connectivityProvider(): ConnectivityProvider = ConnectivityProvider(getConnectivityMapper())
