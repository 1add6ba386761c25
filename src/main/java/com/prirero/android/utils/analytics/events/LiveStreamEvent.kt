/*
 * Carries one set of playback statistics as an analytics event named live_stream_statistics. The
 * constructor values are copied into a Property object, whose Jackson annotations give the
 * snake_case field names, and that object is set as the event's property. The nested PlayerEvent,
 * Source and NetworkInfo classes carry their own names, so they serialize as nested objects under
 * player and network.
 */
package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonProperty
import common.AnalyticProperty

/**
 * Playback statistics of a video or live stream, sent while it plays (the player reports them through
 * sendStatistics): the document it belongs to, the player's source, buffering and play time, the
 * network, and the stream's track, session, bitrate, codecs, resolution and base URIs.
 */
class LiveStreamEvent(
    val documentId: String,
    val documentType: String?,
    val event: PlayerEvent,
    val infoNetwork: NetworkInfo,
    val trackName: String?,
    val sessionId: String,
    val bitrate: Int,
    val codecs: String?,
    val resolution: String,
    val baseUris: List<String>,
) : Event("live_stream_statistics") {

    /**
     * Property reads its fields from this. That works because Kotlin assigns the constructor
     * properties before any init block runs.
     */
    init {
        super.setProperty(Property(this))
    }

    /** The player's state when the statistics were taken. */
    class PlayerEvent(
        @JsonProperty("source") val source: Source,
        @JsonProperty("buffering_count") val bufferingCount: Int,
        @JsonProperty("playback_time") val playbackTime: Long,
    ) {
        /** What is played: its URI and MIME type. */
        class Source(
            @JsonProperty("uri") val uri: String?,
            @JsonProperty("mime_type") val mimeType: String?,
        )
    }

    class NetworkInfo(@JsonProperty("connection_type") val connectionType: String?)

    /**
     * Read only at construction: each field is a snapshot taken from the event.
     */
    class Property(event: LiveStreamEvent) : AnalyticProperty() {
        @JsonProperty("document_id") val documentId: String = event.documentId
        @JsonProperty("document_type") val documentType: String? = event.documentType
        @JsonProperty("player") val player: PlayerEvent = event.event
        @JsonProperty("network") val network: NetworkInfo = event.infoNetwork
        @JsonProperty("track_name") val trackName: String? = event.trackName
        @JsonProperty("session_id") val sessionId: String = event.sessionId
        @JsonProperty("bitrate") val bitrate: Int = event.bitrate
        @JsonProperty("codecs") val codecs: String? = event.codecs
        @JsonProperty("resolution") val resolution: String = event.resolution
        @JsonProperty("base_uris") val baseUris: List<String> = event.baseUris
    }
}
