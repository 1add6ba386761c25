/*
 * Ties the shared PlayerHolder.controller to the host lifecycle. On start it attaches the media
 * and the statistics listener and binds the view; on stop it undoes that and pauses playback. Only
 * start and stop act.
 */
package o

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PlayerLifecycleObserver(
    private val autoPlay: Boolean,
    private val view: VideoPlayerView,
    private val mediaUrl: String,
    private val listenerCallbacks: LiveStreamStatisticsListener,
    private val cacheKey: String?,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        // A released controller is never reattached, and with autoplay off, start does nothing.
        if (autoPlay && !PlayerHolder.controller.isReleased) {
            PlayerHolder.controller.apply {
                setAttached(true)
                attach(mediaUrl)

                listeners.add(listenerCallbacks)
            }

            view.setController(PlayerHolder.controller)
            view.setListener(PlayerActionListener(view, cacheKey, mediaUrl))
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        // Removal and pausing go through the view's current controller, so they come before the
        // controller is cleared.
        view.playerController?.listeners?.remove(listenerCallbacks)

        view.playerController?.player?.playWhenReady = false
        view.setController(null)
        view.setListener(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
