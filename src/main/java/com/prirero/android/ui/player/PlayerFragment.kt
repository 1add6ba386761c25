package com.prirero.android.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Plays one video or stream URL full screen (to_fragment_player): a toolbar with the title, the
 * player, and a button that mutes and unmutes it. Playback pauses while the screen
 * is hidden and the player is released with its view.
 */
class PlayerFragment : Fragment() {

    private var player: ExoPlayer? = null
    private var muted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = arguments ?: Bundle()
        muted = savedInstanceState?.getBoolean(ARG_MUTED) ?: args.getBoolean(ARG_MUTED, false)

        val toolbar = Toolbar(context).apply {
            title = args.getString(ARG_TITLE).orEmpty()
        }
        val playerView = StyledPlayerView(context)
        val muteButton = Button(context)

        val exoPlayer = ExoPlayer.Builder(context).build()
        player = exoPlayer
        playerView.player = exoPlayer
        applyMuted(exoPlayer, muteButton)
        muteButton.setOnClickListener {
            muted = !muted
            applyMuted(exoPlayer, muteButton)
        }
        val url = args.getString(ARG_URL)
        if (!url.isNullOrEmpty()) {
            exoPlayer.setMediaItem(MediaItem.fromUri(url), savedInstanceState?.getLong(KEY_POSITION) ?: 0L)
            exoPlayer.playWhenReady = true
            exoPlayer.prepare()
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(playerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(muteButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun applyMuted(exoPlayer: ExoPlayer, button: Button) {
        exoPlayer.volume = if (muted) 0f else 1f
        button.text = if (muted) "Unmute" else "Mute"
    }

    override fun onStop() {
        player?.pause()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        player?.play()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_MUTED, muted)
        player?.let { outState.putLong(KEY_POSITION, it.currentPosition) }
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "PlayerFragment.url"
        private const val ARG_TITLE = "PlayerFragment.title"
        private const val ARG_MUTED = "PlayerFragment.muted"
        private const val KEY_POSITION = "PlayerFragment.position"

        /** The arguments of the player screen for [url], titled [title], starting muted or not. */
        @JvmStatic
        fun newInstance(url: String, title: String?, muted: Boolean): Bundle =
            bundleOf(ARG_URL to url, ARG_TITLE to title, ARG_MUTED to muted)

        /** The same arguments in the order the feed passes them. */
        @JvmStatic
        fun playerArgs(title: String?, url: String, muted: Boolean): Bundle = newInstance(url, title, muted)
    }
}
