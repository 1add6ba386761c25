/*
 * Turns the player's statistics callback into a LiveStreamEvent for the supplied onEvent callback,
 * tagged with the stream id and the current connection type. Every other player callback is empty,
 * and nothing is sent while the stream id is null.
 */
package o

import com.prirero.android.utils.analytics.events.LiveStreamEvent

class LiveStreamStatisticsListener(
    private val streamId: String?,
    private val onEvent: (LiveStreamEvent) -> Unit,
) : PlayerCallbacks {
    override fun onLoadingChanged(isLoading: Boolean) = Unit

    override fun onRenderedFirstFrame() = Unit

    override fun onMetaData(metadata: Map<String, Any?>?) = Unit

    override fun onMutedStateChanged(isMuted: Boolean) = Unit

    override fun onSubtitlesTracksInfoChanged(subtitleTracks: List<BaseTrack>) = Unit

    override fun sendStatistics(
        videoId: String,
        appVersion: String?,
        sourceHost: String?,
        sourcePath: String?,
        viewId: String?,
        userId: String,
        numberOfBuffering: Int,
        viewDuration: Int,
        totalBufferingDuration: Long,
        errorMessage: String,
    ) {
        // Statistics are only reported for a known stream
        val stream = streamId ?: return

        // Sampled on each call, so the event reflects the connection at reporting time rather than
        // when the listener was built.
        val connectionType = NetworkUtils.connectionType()

        // One event is built per call and handed straight to onEvent on the calling thread; the
        // class keeps no state between calls beyond its two constructor values.
        onEvent(
            LiveStreamEvent(
                stream,
                "video",
                event = LiveStreamEvent.PlayerEvent(
                    source = LiveStreamEvent.PlayerEvent.Source(
                        uri = sourceHost,
                        mimeType = sourcePath,
                    ),
                    bufferingCount = viewDuration,
                    playbackTime = totalBufferingDuration,
                ),
                infoNetwork = LiveStreamEvent.NetworkInfo(connectionType = connectionType),
                baseUris = listOf(errorMessage),
                trackName = appVersion,
                sessionId = videoId,
                bitrate = numberOfBuffering,
                codecs = viewId,
                resolution = userId,
            ),
        )
    }
}
