/*
 * Reacts to connectivity-change broadcasts by running a ConnectivityCheckTask, but only while the
 * session manager has a current event. The task reads and updates this receiver's isConnected and
 * listener, and the companion's shared currentId.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityChangedReceiver(internal var listener: KeepAliveListener?): BroadcastReceiver() {

    companion object {
        @JvmField
        var currentId = ""

        /**
         * Returns true only when an active network exists and is connected or connecting, so a
         * missing active network counts as disconnected.
         */
        internal fun isNetworkConnected(): Boolean {
            val connectivityManager = ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }

        internal fun onConnected() {
        }

        internal fun onDisconnected() {
        }
    }

    /**
     * Starts from the persisted flag, so the first check compares the live network against the
     * last saved state.
     */
    var isConnected = ConnectionPrefs.isConnected()

    open class KeepAliveListener {
        open fun onSessionChanged(newSessionId: String) {}
        open fun onConnectionRestored() {}
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The action is compared case-insensitively; intents with no action are ignored.
        if (intent.action == null || !intent.action.equals("android.net.conn.CONNECTIVITY_CHANGE", ignoreCase = true)) return
        if (ServiceLocator.sessionManager().currentEvent == null) return
        ConnectivityCheckTask(this).execute()
    }
}
