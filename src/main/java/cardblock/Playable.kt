/*
 * Declares toggleable, queryable playback plus a listener for play-state changes.
 */
package cardblock

internal interface Playable {
    fun togglePlayback()

    fun isPlaying(): Boolean
    interface Listener {
        fun onPlayStateChanged(isPlayed: Boolean)
    }
}
