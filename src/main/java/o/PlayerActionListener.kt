/*
 * Reacts only to playback start by passing the view's activity and both strings to
 * FeedHelper.handleVideoStart; other events are no-ops.
 */
package o

import com.prirero.android.helpers.FeedHelper

internal class PlayerActionListener(private val view: VideoPlayerView, private val mediaUrl: String?, private val cacheKey: String) : PlayerEventListener {

    override fun onStart() {
        val activity = view.findActivity()
        // Skipped when no activity is found.
        if (activity != null) {

            FeedHelper.handleVideoStart(activity, mediaUrl, cacheKey)
        }
    }

    override fun onStop() = Unit

    override fun onVisibilityChanged(isVisible: Boolean) = Unit
}
