/*
 * Holds one lazily built ExoPlayer shared by all feed video blocks. With it go the id of the block
 * it is loaded for and a buffering counter fed by a player listener. play loads a new media item
 * only when the item id changes, so callers may call it repeatedly. stop unloads the item, and
 * release frees the player so the next play builds another.
 */
package common

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * The one player the home feed plays its videos and live streams with: it plays the item
 * [currentItemId] and moves to another item when that one becomes the first playable on screen.
 */
class FeedVideoPlayer internal constructor() {

    /** Set while playback must go on although no playable item is on screen (e.g. full screen). */
    var keepPlaying: Boolean = false

    /** The block whose video is loaded, or null. */
    var currentItemId: String? = null

    /** Buffering pauses since the current item started, for its statistics. */
    var bufferingCount: Int = 0
        /**
         * Only the listener and play change it.
         */
        private set

    private var player: ExoPlayer? = null

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Counts each change into the buffering state of the current item.
            if (playbackState == Player.STATE_BUFFERING) bufferingCount++
        }
    }

    /** The player, built on first use. */
    fun player(context: Context): ExoPlayer =
        player ?: ExoPlayer.Builder(context.applicationContext).build().also {
            // The player is built from the application context; the listener is added once here
            // and removed in release.
            it.addListener(listener)
            player = it
        }

    /** Plays [url] for the block [itemId]; the same item goes on where it is. */
    fun play(context: Context, itemId: String, url: String, muted: Boolean): ExoPlayer {
        val exoPlayer = player(context)
        // A different item resets the counter and loads anew; the same item keeps its position.
        if (currentItemId != itemId) {
            currentItemId = itemId
            bufferingCount = 0
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
            exoPlayer.prepare()
        }
        // Volume and playWhenReady apply on every call, so an unmute after a tap takes effect on
        // the already loaded item.
        exoPlayer.volume = if (muted) 0f else 1f
        exoPlayer.playWhenReady = true
        return exoPlayer
    }

    /** Play time of the current item, in seconds. */
    fun playbackSeconds(): Long = (player?.currentPosition ?: 0L) / 1000

    /** Stops playback and unloads the item. */
    fun stop() {
        player?.let {
            it.stop()
            it.clearMediaItems()
        }
        // The id is cleared even without a player, so the next play always loads its item.
        currentItemId = null
    }

    /** Frees the player; the next play builds a new one. */
    fun release() {
        player?.let {
            it.removeListener(listener)
            it.release()
        }
        player = null
        currentItemId = null
    }

    internal companion object {
        /**
         * One instance per process, handed out by feedVideoPlayer().
         */
        val shared = FeedVideoPlayer()
    }
}

/** The home feed's shared video player. */
fun feedVideoPlayer(): FeedVideoPlayer = FeedVideoPlayer.shared
