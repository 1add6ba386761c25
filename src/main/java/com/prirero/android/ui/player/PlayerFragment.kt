/*
 * Hosts one player screen. The bundle built by newInstance or playerArgs supplies the URL, the
 * toolbar title and the starting mute state. onCreateView creates a controller from PlayerFactory,
 * attaches it to the layout's player view and loads the URL. The mute flag and the playback
 * position go into the saved state, so a recreated screen resumes from where it was, muted or not.
 * onStart and onStop play and pause that same controller, and onDestroyView releases it and clears
 * the field so later lifecycle calls do nothing.
 */
package com.prirero.android.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.prirero.android.databinding.FragmentPlayerBinding
import o.StreamUrlUtils
import player.VideoPlayerController
import util.PlayerFactory

/**
 * Plays one video or stream URL full screen (to_fragment_player): a toolbar with the title, the
 * player, and a button that mutes and unmutes it. Playback pauses while the screen
 * is hidden and the player is released with its view.
 */
class PlayerFragment : Fragment() {

    /** The first commit's player controller (PlayerFactory), shown in the layout's VideoPlayerView. */
    private var controller: VideoPlayerController? = null
    /**
     * The single source of the mute state. applyMuted sets both the controller and the button
     * label from it, so the two never disagree.
     */
    private var muted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        // A saved state takes precedence over the arguments, so a mute toggled before a rotation
        // survives it. With neither present, playback starts unmuted.
        muted = savedInstanceState?.getBoolean(ARG_MUTED) ?: args.getBoolean(ARG_MUTED, false)

        val binding = FragmentPlayerBinding.inflate(inflater, container, false)
        binding.toolbar.title = args.getString(ARG_TITLE).orEmpty()
        // A new controller is created for every view; the previous view's controller was already
        // released in onDestroyView.
        val playerController = PlayerFactory.createController()
        controller = playerController
        binding.playerView.setController(playerController)
        applyMuted(playerController, binding.buttonMutePlayer)
        binding.buttonMutePlayer.setOnClickListener {
            muted = !muted
            applyMuted(playerController, binding.buttonMutePlayer)
        }
        val url = args.getString(ARG_URL)
        // Without a URL the player is attached but nothing is loaded. On a first start no state
        // was saved, so the position passed is null.
        if (!url.isNullOrEmpty()) {
            // A relative stream path becomes its URL on the event's node (the first commit's StreamUrlUtils).
            playerController.load(StreamUrlUtils.rewrite(url), savedInstanceState?.getLong(KEY_POSITION))
        }
        return binding.root
    }

    private fun applyMuted(playerController: VideoPlayerController, button: Button) {
        playerController.setMuted(muted)
        button.text = if (muted) "Unmute" else "Mute"
    }

    override fun onStop() {
        controller?.pause()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        controller?.play()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_MUTED, muted)
        // Saved only while a controller exists, which is from onCreateView until onDestroyView.
        controller?.let { outState.putLong(KEY_POSITION, it.player.currentPosition) }
    }

    override fun onDestroyView() {
        controller?.release()
        controller = null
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
