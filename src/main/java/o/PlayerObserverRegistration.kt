/*
 * Returned from a DisposableEffect, its dispose stops lifecycle callbacks and unbinds the view
 * from the shared controller, without pausing playback as onStop does.
 */
package o

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class PlayerObserverRegistration(
    private val lifecycle: Lifecycle,
    private val observer: PlayerLifecycleObserver,
    private val view: VideoPlayerView,
    private val listenerCallbacks: LiveStreamStatisticsListener,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        view.playerController?.listeners?.remove(listenerCallbacks)
        view.setController(null)
        view.setListener(null)
    }
}
