/*
 * Gives the call screen one VideoCallManager, made on the first getCoordinator call, and a name
 * key that trims and lower-cases by the default locale.
 */
package app

import java.util.Locale
import o.VideoCallManager

/** The video call's state as the call screen's items read it. */
typealias VideoCallCoordinator = VideoCallManager

/** Hands out the app's one video call manager, created on first use. */
object VideoCallCoordinatorProvider {
    /**
     * lazy's default mode is synchronized, so concurrent first calls still share one manager.
     */
    private val manager: VideoCallManager by lazy { VideoCallManager() }

    @JvmStatic
    fun getCoordinator(): VideoCallManager = manager
}

/** A participant's name as a key for comparing and sorting names: trimmed and lower case. */
fun String.toNameKey(): String = trim().lowercase(Locale.getDefault())
