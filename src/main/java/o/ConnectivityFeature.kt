/*
 * The monitor is fetched from Injection on each call, while the switch is one process-wide object
 * whose flag starts false.
 */
package o

import app.ConnectivityMonitor
import app.Injection
import kotlinx.coroutines.flow.MutableStateFlow

/** The connectivity parts the offline banner reaches: the app's connectivity monitor and the offline-mode switch. */
object ConnectivityFeature {
    fun connectivity(): ConnectivityMonitor = Injection.getConnectivityMapper()

    fun controller(): OfflineModeSwitch = OfflineModeSwitch
}

/** Whether the user asked for the online app (the banner's tap once the connection is back). */
object OfflineModeSwitch {
    /**
     * A StateFlow drops a value equal to the current one, so collectors see only real changes.
     */
    val online = MutableStateFlow(false)

    fun update(online: Boolean) {
        this.online.value = online
    }
}
