/*
 * On playback start, hands the view's activity and both strings to FeedHelper.handleVideoStart;
 * stop and visibility changes do nothing.
 */
package o

import com.prirero.android.helpers.FeedHelper

internal class FeedPlayerListener(
    private val controller: VideoPlayerView,
    private val mediaUrl: String?,
    private val cacheKey: String,
) : PlayerEventListener {

    override fun onStart() {
        val activity = controller.findActivity()
        // With no activity found, nothing is reported.
        if (activity != null) {

            FeedHelper.handleVideoStart(activity, mediaUrl, cacheKey)
        }
    }

    override fun onStop() = Unit

    override fun onVisibilityChanged(isVisible: Boolean) = Unit
}
