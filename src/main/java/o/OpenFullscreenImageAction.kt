/*
 * Handles a tap on a feed image. Inside a PrireRoActivity it opens the player when a video URL is
 * given; otherwise it navigates to the full-screen image fragment, passing the painter's request
 * data as a string.
 */
package o

import android.view.View
import androidx.navigation.Navigation
import coil.compose.AsyncImagePainter
import common.activityOf
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.helpers.FeedHelper

internal class OpenFullscreenImageAction(
    private val view: View,
    private val videoUrl: String?,
    private val videoName: String?,
    private val painter: AsyncImagePainter
) : () -> Unit {
    override fun invoke() {
        val activity: PrireRoActivity? = view.activityOf()
        // Does nothing when the view is not hosted in a PrireRoActivity.
        if (activity != null) {
            val url = videoUrl
            // A null URL and an empty URL both count as no video, the same test FeedImage uses for
            // the 16:9 ratio and the play icon.
            if (url == null || url.length == 0) {
                // Without a video the tap opens the loaded image in full screen
                Navigation.findNavController(view).navigate(
                    R.id.to_fragment_fullscreen_image,
                    FullscreenImageFragment.fullscreenArgs(
                        painter.request.data.toString()
                    ),
                    null,
                    null
                )
            } else {
                FeedHelper.openPlayer(activity, url, videoName)
            }
        }
    }
}
