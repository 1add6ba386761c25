/*
 * Defines a playback contract: callers resume, pause or toggle, seek, read duration and position,
 * and register PlaybackListener callbacks for preparation, resume, pause, readiness and
 * completion.
 */
package app

import com.pspdfkit.ui.audio.AudioModeManager

interface AudioPlayer {
    val isReady: Boolean
    fun resume()
    fun pause()
    fun toggle()
    val isResumed: Boolean

    fun addAudioPlaybackListener(listener: PlaybackListener)
    fun removeAudioPlaybackListener(listener: PlaybackListener)

    val duration: Int
    val currentPosition: Int

    val audioModeManager: AudioModeManager

    fun exitAudioPlaybackMode()

    fun seekTo(position: Int)

    interface PlaybackListener {

        fun onPrepared()

        fun onResumed()

        fun onPaused()

        fun onReady()

        fun onCompleted()
    }
}
