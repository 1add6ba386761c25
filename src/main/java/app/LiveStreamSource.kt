/*
 * One source is bound to a view and a stream id by start; the poll and word cloud calls each add a
 * subscription for a given poll id.
 */
package app

/** Keeps the channels of one live stream open between [start] and [stop] for its [LiveStreamView]. */
interface LiveStreamSource {
    fun start(view: LiveStreamView, streamId: String)

    fun stop()

    fun setPollsEnabled(enabled: Boolean)

    fun subscribeToPollResults(pollId: String)

    fun subscribeToWordCloud(pollId: String)
}
