/*
 * A callback interface with no default methods, so implementers must handle all three calls.
 */
package o

/** What a [VideoPlayerView] reports: playback starting and stopping, and its controls shown or hidden. */
interface PlayerEventListener {
    fun onStart()

    fun onStop()

    fun onVisibilityChanged(isVisible: Boolean)
}
