/*
 * The first two aliases name the same type and are interchangeable.
 */
package o

/** The video player's listener, under the names the live stream code uses. */
typealias PlayerListener = player.PlayerEventListener

typealias PlayerCallbacks = player.PlayerEventListener

typealias BaseTrack = player.SubtitleTrackInfo
