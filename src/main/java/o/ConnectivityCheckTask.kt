/*
 * Detects connection transitions and session id changes in doInBackground, then notifies the
 * listener in onSuccess. The two flags carry the results from the first phase to the second. A
 * transition triggers the companion hook, saves the new state to ConnectionPrefs, and is logged.
 */
package o

import common.ErrorLogger

internal class ConnectivityCheckTask(private val keepAlive: ConnectivityChangedReceiver) : BackgroundTask() {
    private var sessionUpdated = false
    private var connectedNow = false

    override fun doInBackground() {
        val wasConnected = keepAlive.isConnected
        keepAlive.isConnected = ConnectivityChangedReceiver.isNetworkConnected()
        if (keepAlive.isConnected) {
            val newSessionId = ConnectionPrefs.currentId()
            // The id is compared only while connected; for example, a stored "a" and a prefs value
            // "b" set currentId to "b" and raise sessionUpdated.
            if (ConnectivityChangedReceiver.currentId != newSessionId) {
                ConnectivityChangedReceiver.currentId = newSessionId
                sessionUpdated = true
                keepAlive.listener?.onSessionChanged(newSessionId)
            }
        }
        // Prefs are written only on a transition, so repeated broadcasts with an unchanged state
        // leave them untouched.
        if (wasConnected != keepAlive.isConnected) {
            if (keepAlive.isConnected) {
                connectedNow = true
                ConnectivityChangedReceiver.onConnected()
            } else {
                ConnectivityChangedReceiver.onDisconnected()
            }
            ConnectionPrefs.setConnected(keepAlive.isConnected)
        }
        ErrorLogger.log("ConnectivityChangedReceiver", "${if (keepAlive.isConnected) "Obtained" else "Lost"} connection to ${ConnectivityChangedReceiver.currentId}")
    }

    override fun onSuccess() {
        if (sessionUpdated || connectedNow) {
            keepAlive.listener?.onConnectionRestored()
        }
    }
}
