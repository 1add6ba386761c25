/*
 * Wraps ExoPlayer's StyledPlayerView in a FrameLayout and forwards playback and
 * controls-visibility events to one PlayerEventListener. setController moves a private
 * Player.Listener from the old player to the new one, so only the attached player reports onStart
 * and onStop.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import player.VideoPlayerController

/**
 * Shows the player of a [VideoPlayerController] with ExoPlayer's controls. The view holds at most
 * one controller; its listener hears when playback starts and stops and when the controls show.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created and added to fill the layout during construction, before the init block runs, so the
     * init block can set its visibility listener.
     */
    private val styledPlayerView = StyledPlayerView(context).also {
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** The controller whose player is shown, or null while none is attached. */
    var playerController: VideoPlayerController? = null
        private set

    /**
     * Read when each event arrives, so a listener set later still hears an already attached
     * player.
     */
    private var listener: PlayerEventListener? = null

    // Follows the attached player: playing reports onStart, pausing or ending onStop.
    private val playbackListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Pausing, buffering and ending all turn isPlaying false, so each of them reports
            // onStop.
            if (isPlaying) listener?.onStart() else listener?.onStop()
        }
    }

    init {
        // Reports true only for VISIBLE; INVISIBLE and GONE both report false.
        styledPlayerView.setControllerVisibilityListener(
            StyledPlayerView.ControllerVisibilityListener { visibility ->
                listener?.onVisibilityChanged(visibility == View.VISIBLE)
            }
        )
    }

    /**
     * Shows [controller]'s player, or nothing for null. The previous controller's player is let go
     * but keeps playing; callers pause it themselves.
     */
    fun setController(controller: VideoPlayerController?) {
        // The listener comes off the old player first, so that player's events stop reaching this
        // view's listener. Setting the same controller again removes the listener and adds it
        // back.
        playerController?.player?.removeListener(playbackListener)
        playerController = controller
        // A null controller leaves the player view empty.
        styledPlayerView.player = controller?.player
        controller?.player?.addListener(playbackListener)
    }

    fun setListener(listener: PlayerEventListener?) {
        this.listener = listener
    }

    /** Fills the view with the video, cropping what does not fit. */
    fun setResizeModeToZoom() {
        styledPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
    }

    fun setShowSubtitles(show: Boolean) {
        // Does nothing when the player view has no subtitle view.
        styledPlayerView.subtitleView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The activity hosting this view, or null when it is not shown in one. */
    fun findActivity(): FragmentActivity? = ActivityHelper.findHostActivity(this)
}
