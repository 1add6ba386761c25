/*
 * Only aliases; TextTrack and SubtitlesTrackInfo name the same type, so the two can be used
 * interchangeably.
 */
package app

/** The video player's listener and subtitle track, under the names the live stream code uses. */
typealias PlayerListener = player.PlayerEventListener

typealias TextTrack = player.SubtitleTrackInfo

typealias SubtitlesTrackInfo = player.SubtitleTrackInfo
