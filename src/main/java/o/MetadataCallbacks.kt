/*
 * Connects player callbacks to the clap view. Only onMetaData acts: it passes the metadata to
 * handleClapsMap, so a larger claps.totalCount raises the shown count. Every other callback has an
 * empty body.
 */
package o

class MetadataCallbacks(private val clapView: ClapView) : PlayerListener {
    override fun onMetaData(metadata: Map<String, Any?>?) {
        clapView.handleClapsMap(metadata)
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMutedStateChanged(isMuted: Boolean) {}

    override fun sendStatistics(
        type: String,
        event: String?,
        state: String?,
        source: String?,
        reason: String?,
        videoName: String,
        time: Int,
        timeOfEvent: Int,
        point: Long,
        streamType: String,
    ) {}

    override fun onSubtitlesTracksInfoChanged(subtitlesTracks: List<BaseTrack>) {}

    override fun onRenderedFirstFrame() {}
}
