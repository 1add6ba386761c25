/*
 * The callbacks a player controller reports to: state changes, metadata, subtitle tracks and
 * playback statistics.
 */
package player

/**
 * Callbacks of [VideoPlayerController]: every listener in its listeners set gets loading, first
 * frame, metadata, mute and subtitle changes, and the periodic playback statistics.
 */
interface PlayerEventListener {
    fun onLoadingChanged(isLoading: Boolean)

    fun onRenderedFirstFrame()

    fun onMetaData(metadata: Map<String, Any?>?)

    fun onMutedStateChanged(isMuted: Boolean)

    fun onSubtitlesTracksInfoChanged(subtitlesTracksInfo: List<SubtitleTrackInfo>)

    /**
     * Each statistic arrives as its own argument; only trackName, videoId, mimeType and codecs may
     * be null.
     */
    fun sendStatistics(
        sessionId: String,
        trackName: String?,
        videoId: String?,
        mimeType: String?,
        codecs: String?,
        resolution: String,
        bitrate: Int,
        bufferingCount: Int,
        playbackTime: Long,
        baseUri: String
    )
}
