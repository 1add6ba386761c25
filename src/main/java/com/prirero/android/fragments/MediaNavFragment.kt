/*
 * Plays a doc's media in an ExoPlayer and keeps its play state across stops and recreation.
 * onCreateView calls MediaNavView.prepare with any saved position, and prepare builds the player
 * through PlayerFactory. onStart and onStop play and pause the player, and playWhenShown remembers
 * whether it was meant to play. onSaveInstanceState stores the position and that wish for a
 * recreated screen. A player listener drives the buffering spinner and the play icon, and destroy
 * releases the controller when the base class tears down the view.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.prirero.android.databinding.FragmentMediaNavBinding
import com.prirero.android.models.navdoc.HttpNavDoc
import o.NavView
import player.VideoPlayerController
import util.PlayerFactory
import shared.TemplateRenderer

/**
 * Plays the media of a "media_nav" doc (its url, fetched with its request headers) in the layout's
 * player view, with the doc's title above it. The spinner shows while the player buffers and the
 * play icon while it is paused or done; tapping the icon plays (from the start once done). The
 * player pauses when the screen hides and is released with its view.
 */
class MediaNavFragment : NavFragment<HttpNavDoc, MediaNavFragment.MediaNavView>() {

    /**
     * Whether the player should play when the screen shows again. It is true for a fresh screen,
     * so media starts on its own.
     */
    private var playWhenShown = true

    /**
     * True between onStop and the next onStart. In that window the player's playWhenReady is false
     * because of the pause, so saved state must use playWhenShown instead.
     */
    private var stopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            playWhenShown = savedInstanceState.getBoolean(KEY_PLAYING, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMediaNavBinding.inflate(inflater, container, false)
        val view = MediaNavView(this, navDoc, binding)
        navView = view
        // The saved position goes to load, so a recreated screen resumes where it was. A fresh
        // screen starts at 0.
        view.prepare(savedInstanceState?.getLong(KEY_POSITION, 0L) ?: 0L)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        stopped = false
        if (playWhenShown) navView?.player?.play()
    }

    override fun onStop() {
        navView?.player?.let { player ->
            playWhenShown = player.playWhenReady
            player.pause()
            stopped = true
        }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navView?.player?.let { player ->
            outState.putLong(KEY_POSITION, player.currentPosition)
            // State may be saved before or after onStop, so this picks whichever value is still
            // accurate. For example, if media was playing and the screen then stopped,
            // playWhenReady is false but playWhenShown is true, and true is saved.
            outState.putBoolean(KEY_PLAYING, if (stopped) playWhenShown else player.playWhenReady)
        }
    }

    /** A reload trigger loads the media again from where it was. */
    override fun onReloadTriggered() {
        navView?.refresh()
    }

    class MediaNavView(fragment: MediaNavFragment, navDoc: HttpNavDoc?, private val binding: FragmentMediaNavBinding) :
        NavView<HttpNavDoc, MediaNavFragment>(fragment, navDoc, binding.root) {

        private val holder = Holder(binding.root)

        /** The first commit's player controller (PlayerFactory), as the feed's and blocks' videos play. */
        private var controller: VideoPlayerController? = null

        val player: ExoPlayer?
            get() = controller?.player

        private val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The spinner shows only while buffering. Every other state hides it, including
                // idle after an error.
                binding.loadingProgressBar.visibility =
                    if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                updatePlayIcon()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                updatePlayIcon()
            }

            override fun onPlayerError(error: PlaybackException) {
                binding.loadingProgressBar.visibility = View.GONE
                updatePlayIcon()
            }
        }

        override fun getHolder(): Holder = holder

        /** The doc's url rendered with its data source context; null when it has none. */
        private val url: String?
            get() {
                val template = navDoc?.url ?: return null
                return TemplateRenderer.render(template, navDoc?.dsContext ?: emptyMap<String, Any>())
            }

        fun prepare(startPosition: Long) {
            binding.mediaTitle.text = navDoc?.title
            // A null or empty title is hidden so it takes no space.
            binding.mediaTitle.visibility = if (navDoc?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            val playerController = PlayerFactory.createController()
            controller = playerController
            val exoPlayer = playerController.player
            exoPlayer.addListener(listener)
            binding.playerView.player = exoPlayer
            // Once playback has ended, play alone would not restart it, so the icon seeks to the
            // start first.
            binding.iconPlay.setOnClickListener {
                if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(0L)
                exoPlayer.play()
            }
            val mediaUrl = url
            // With no url nothing is loaded and the spinner and icon are hidden. updatePlayIcon
            // would keep the icon hidden anyway, since the player has no media item.
            if (mediaUrl.isNullOrEmpty()) {
                binding.loadingProgressBar.visibility = View.GONE
                binding.iconPlay.visibility = View.GONE
                return
            }
            playerController.load(mediaUrl, startPosition, navDoc?.requestHeaders)
            updatePlayIcon()
        }

        private fun updatePlayIcon() {
            val exoPlayer = player ?: return
            // The icon shows only when media is loaded and neither playing nor buffering, that is
            // when paused, ended or stopped by an error.
            val showIcon = !exoPlayer.isPlaying && exoPlayer.playbackState != Player.STATE_BUFFERING &&
                exoPlayer.currentMediaItem != null
            binding.iconPlay.visibility = if (showIcon) View.VISIBLE else View.GONE
        }

        override fun refresh() {
            val playerController = controller ?: return
            // The current position is taken before loading again, so a reload continues from the
            // same place.
            val position = playerController.player.currentPosition
            val mediaUrl = url ?: return
            playerController.load(mediaUrl, position, navDoc?.requestHeaders)
            // A player that stopped on an error is prepared again.
            playerController.player.prepare()
        }

        override fun destroy() {
            // The view is detached and the listener removed before the release, so no callback
            // touches views afterwards.
            binding.playerView.player = null
            player?.removeListener(listener)
            controller?.release()
            controller = null
            super.destroy()
        }
    }

    companion object {
        private const val KEY_POSITION = "media_position"
        private const val KEY_PLAYING = "media_playing"
    }
}
