/*
 * Creates the app's single VideoCallSession on first use and returns that same session afterwards.
 */
package o

import app.Injection
import kotlinx.coroutines.Dispatchers
import shared.VideoCallSession

/** Keeps the one video call session of the app, created on first use. */
object VideoCallRegistry {
    private var session: VideoCallSession? = null

    /**
     * Synchronized, so two threads that call at once still create only one session.
     */
    @JvmStatic
    @Synchronized
    fun currentSession(): VideoCallSession =
        session ?: VideoCallSession(Injection.applicationScope, Dispatchers.IO).also { session = it }
}
