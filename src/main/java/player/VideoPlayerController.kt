/*
 * Wraps one ExoPlayer that plays a URL as DASH, HLS or progressive media, reading over an
 * OkHttp-backed data source whose default headers are reset on each load. A listener on the player
 * forwards first-frame, loading, metadata and subtitle-track events to the shared listeners set,
 * and counts buffering transitions. A coroutine on the given scope reports statistics to the same
 * listeners, then relaunches itself with a delay for as long as the player is playing. Each report
 * asks resolvePlaybackSource for the video id; that method runs a reflective check on shared
 * static state and either returns currentUrl or throws. release retires the player, and the next
 * load builds a new one.
 */
package player

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.util.Util
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * When scope is null, startStatsReporting launches nothing, so no statistics are ever sent, while
 * playback and event forwarding still work.
 */
class VideoPlayerController(
    context: Context,
    private val scope: CoroutineScope?,
    okHttpClient: OkHttpClient
) {
    /**
     * Kept apart from dataSourceFactory because load changes its default request headers, and
     * every source built afterwards reads through it.
     */
    private val httpFactory: OkHttpDataSource.Factory
    private val dataSourceFactory: DefaultDataSource.Factory
    /**
     * load replaces this after release, so a caller holding an earlier reference keeps the
     * released instance.
     */
    var player: ExoPlayer

    /**
     * The URL last passed to load, compared on the next load to skip re-preparing; release keeps
     * it and only clear drops it.
     */
    var currentUrl: String? = null
        private set

    private val appContext = context

    private var debugHelper: DebugTextViewHelper? = null
    /**
     * The single pending reporting coroutine; startStatsReporting cancels it before launching
     * another, so at most one report chain runs.
     */
    private var loadJob: Job? = null
    /**
     * Created on each load and detached in release; the report reads its combined play time for
     * live streams.
     */
    private var statsListener: PlaybackStatsListener? = null
    /**
     * Set by release and cleared by load once it has built a fresh player, so the released
     * instance is never prepared again.
     */
    private var needsPlayerRecreate = false

    var skipDelay = false
        private set

    /**
     * Every forwarded event goes to each entry; mutableSetOf keeps insertion order, and a listener
     * added twice is notified only once.
     */
    val listeners = mutableSetOf<PlayerEventListener>()
    /**
     * Atomic because the reporting coroutine reads it; a new id is set on each load, each start of
     * playing and each seek.
     */
    private val sessionId = AtomicReference(UUID.randomUUID().toString())
    /**
     * Counts entries into STATE_BUFFERING since the last report or load; the report takes and
     * zeroes it in one step.
     */
    private val bufferingCount = AtomicInteger(0)

    /**
     * The player is built before the data source factories, since sources are only created later
     * in load.
     */
    init {
        player = createPlayer(context)
        val userAgent = Util.getUserAgent(context, "ExampleApp")
        httpFactory = OkHttpDataSource.Factory(okHttpClient).setUserAgent(userAgent)
        dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
    }

    // Runtime integrity check: refreshes the shared guard state when it is stale and
    // fails when the two recorded values no longer agree
    fun resolvePlaybackSource(): String? {
        // Two-element-or-longer array whose elements 0 and 1 are IntArrays; it comes from a cached
        // static field when still fresh, or is rebuilt and cached.
        val state: Array<Any?>
        var isFresh = false
        try {
            // The class is loaded reflectively and a static long is read from it; a value of -1
            // leaves isFresh false and forces a rebuild.
            val holderClass = RuntimeGuard.Loader.load(
                (Drawable.resolveOpacity(0, 0) + 55580).toChar(),
                14 - (ViewConfiguration.getLongPressTimeout() shr 16),
                131 - TextUtils.indexOf("", '0')
            ) as Class<*>
            val first = (-dataBytes[14]).toByte()
            val second = (first - 1).toByte()
            val stamp = holderClass.getField(decodeFieldName(first.toShort(), second, second)).getLong(null)
            if (stamp != -1L) {
                val classOut = arrayOfNulls<Any>(1)
                decodeChars(29383 - (Process.myTid() shr 22), charArrayOf(), classOut)
                val clockClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.getOffsetBefore("", 0) + 47807, charArrayOf(), methodOut)
                // Fresh means the stored stamp plus 1932 is at least the long returned by a static
                // no-argument method found by reflection.
                isFresh = stamp + 1932L >= clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any failure in the freshness read becomes a RuntimeException with no cause or
            // message.
            throw RuntimeException()
        }

        // Fresh path: the cached array is read back from a static field and nothing is recomputed.
        if (isFresh) {
            val holderClass = RuntimeGuard.Loader.load(
                (Color.rgb(0, 0, 0) + 16832796).toChar(),
                (ViewConfiguration.getPressedStateDuration() shr 16) + 14,
                132 - (KeyEvent.getMaxKeyCode() shr 16)
            ) as Class<*>
            val bytes = dataBytes
            val first = (bytes[14] + 1).toByte()
            val second = (-bytes[14]).toByte()
            @Suppress("UNCHECKED_CAST")
            state = holderClass.getField(decodeFieldName(first.toShort(), second, second)).get(null) as Array<Any?>
        } else {
            // The sign of the timeout (-1, 0 or 1) is added to the key, so the decoder key can
            // vary by at most one.
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val classOut = arrayOfNulls<Any>(1)
            decodeChars(
                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 59556,
                charArrayOf(),
                classOut
            )
            val contextClass = Class.forName(classOut[0] as String)
            val methodOut = arrayOfNulls<Any>(1)
            decodeChars(13397 - Color.blue(0), charArrayOf(), methodOut)
            // A static method found by reflection supplies a Context; when none is returned, the
            // method gives back currentUrl without checking or caching anything.
            var context = contextClass.getMethod(methodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return currentUrl
            }

            // An Int is obtained from a static method taking one Object, called with this
            // controller as the argument.
            val checksum = try {
                val b = nameBytes[7]
                val b1 = nameBytes[25]
                val out = arrayOfNulls<Any>(1)
                decodeBytes(b.toInt(), (b.toInt() or 0x24).toByte().toInt(), b1.toShort(), out)
                val hashClass = Class.forName(out[0] as String)
                val b2 = nameBytes[7]
                val b3 = nameBytes[35]
                val b4 = nameBytes[7]
                val nameOut = arrayOfNulls<Any>(1)
                decodeBytes(b2.toInt(), b3.toInt(), b4.toShort(), nameOut)
                hashClass.getMethod(nameOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Reflection wraps the callee's exception, so the cause is rethrown when present
                // and callers see the original error.
                throw e.cause ?: e
            }

            @Suppress("UNCHECKED_CAST")
            state = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = checksum
                args[0] = context
                val stateClass = Class.forName(
                    decodeName(keyBytes[8].toShort(), (-keyBytes[5]).toByte(), keyBytes[8].toShort())
                )
                val methodName = decodeName(keyBytes[5].toShort(), keyOffset.toByte(), keyBytes[5].toShort())
                val paramTypes = arrayOfNulls<Class<*>>(3)
                val b = nameBytes[25]
                val b1 = nameBytes[32]
                val out = arrayOfNulls<Any>(1)
                decodeBytes(b.toInt(), b.toInt(), b1.toShort(), out)
                paramTypes[0] = Class.forName(out[0] as String)
                paramTypes[1] = Int::class.javaPrimitiveType
                paramTypes[2] = Int::class.javaPrimitiveType
                stateClass.getMethod(methodName, *paramTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val maxVolume = AudioTrack.getMaxVolume()
            val storeClass = RuntimeGuard.Loader.load(
                (-16721636 - Color.rgb(0, 0, 0)).toChar(),
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 13,
                132 - ((Process.getThreadPriority(0) + 20) shr 6)
            ) as Class<*>
            val bytes = dataBytes
            val first = (bytes[14] + 1).toByte()
            val second = (-bytes[14]).toByte()
            // The new array is stored in the static field that the fresh path reads on later
            // calls.
            storeClass.getField(decodeFieldName(first.toShort(), second, second)).set(null, state)

            // The reflected clock value taken here becomes the new stamp at the end of this
            // branch, so calls soon after take the cached path.
            val now = try {
                val clockClassOut = arrayOfNulls<Any>(1)
                decodeChars(29383 - Gravity.getAbsoluteGravity(0, 0), charArrayOf(), clockClassOut)
                val clockClass = Class.forName(clockClassOut[0] as String)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val clockMethodOut = arrayOfNulls<Any>(1)
                decodeChars(
                    47808 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                    charArrayOf(),
                    clockMethodOut
                )
                clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val stampClass = RuntimeGuard.Loader.load(
                (TextUtils.getCapsMode("", 0, 0) + 55580).toChar(),
                14 - Color.blue(0),
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 131
            ) as Class<*>
            val stampFirst = (-dataBytes[14]).toByte()
            val stampSecond = (stampFirst - 1).toByte()
            // Stamp and array are both written only after they have been computed, so a failure
            // above leaves the previous cache in place.
            stampClass.getField(decodeFieldName(stampFirst.toShort(), stampSecond, stampSecond)).set(null, now)
        }

        // The check compares the first element of each IntArray; when they are equal the method
        // returns currentUrl unchanged.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val reports = ArrayList<Any?>()
            // On mismatch, two reflected static methods each receive the state array before the
            // exception is thrown.
            val firstReport = try {
                (RuntimeGuard.Loader.load(
                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 34,
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 1330
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(firstReport)
            val secondReport = try {
                (RuntimeGuard.Loader.load(
                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    View.MeasureSpec.getSize(0) + 34,
                    1330 - (Process.myTid() shr 22)
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(secondReport)
            // When called from the reporting coroutine, this exception ends that coroutine before
            // restartReporting, so no further reports are scheduled.
            throw RuntimeException(actual.toString())
        }
        return currentUrl
    }

    /**
     * Volume goes to 0 or full 1, and listeners are told even when the state has not changed.
     */
    fun setMuted(mute: Boolean) {
        player.volume = if (mute) 0f else 1f
        listeners.forEach { it.onMutedStateChanged(mute) }
    }

    /**
     * REPEAT_MODE_ONE loops the current item indefinitely; false turns repeating off entirely.
     */
    fun setRepeatOne(repeat: Boolean) {
        player.repeatMode = if (repeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    /**
     * The listener reads the controller's listeners set, so a player rebuilt after release still
     * notifies the same subscribers.
     */
    private fun createPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context)
            .build()
            .apply {
                addListener(object : Player.Listener {
                    override fun onRenderedFirstFrame() {
                        super.onRenderedFirstFrame()
                        listeners.forEach { it.onRenderedFirstFrame() }
                    }

                    override fun onIsLoadingChanged(isLoading: Boolean) {
                        super.onIsLoadingChanged(isLoading)
                        listeners.forEach { it.onLoadingChanged(isLoading) }
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        // Only transitions into buffering are counted, including the first
                        // buffering after prepare; leaving buffering is not.
                        if (playbackState == Player.STATE_BUFFERING) {
                            bufferingCount.incrementAndGet()
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        // Every start of playing, including a resume after pause, begins a new
                        // session and an immediate report.
                        if (isPlaying) restartSession()
                    }

                    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                        // Only seek discontinuities start a new session; automatic transitions and
                        // period changes keep the current one.
                        if (Player.DISCONTINUITY_REASON_SEEK == reason) restartSession()
                    }

                    override fun onMetadata(metadata: Metadata) {
                        super.onMetadata(metadata)

                        try {
                            // The try wraps the whole loop, so one unparsable frame also skips
                            // every entry after it.
                            for (i in 0 until metadata.length()) {
                                val entry = metadata.get(i)
                                if (entry is TextInformationFrame) {
                                    val map =
                                        JsonSupport.mapper.value.readValue(entry.value, MetadataMapType())
                                    // Only JSON objects whose tag_id equals METADATA_TAG_LABEL
                                    // reach listeners; other ID3 text frames are dropped.
                                    if (METADATA_TAG_LABEL == map["tag_id"]) {
                                        listeners.forEach { it.onMetaData(map) }
                                    }
                                }
                            }
                        }
                        catch (exception: Exception) {
                            // Metadata that cannot be parsed is ignored
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        // A live stream that fell behind its window is prepared again to leave the
                        // error state; other errors are left to the player.
                        if (error.cause is BehindLiveWindowException) {
                            this@apply.prepare()
                        }
                    }

                    override fun onTracksChanged(tracks: Tracks) {
                        super.onTracksChanged(tracks)
                        // Type 3 is C.TRACK_TYPE_TEXT; a group is kept only when it has tracks and
                        // its first format has a label or a language, and the TrackGroup hash code
                        // becomes the id later matched by selectSubtitleTrack.
                        val subtitlesTrackInfo = tracks.groups
                            .filter { it.type == 3 }
                            .filter { it.length > 0 }
                            .filter { it.mediaTrackGroup.getFormat(0).label != null || it.mediaTrackGroup.getFormat(0).language != null }
                            .map {
                                val format = it.mediaTrackGroup.getFormat(0)
                                SubtitleTrackInfo(
                                    it.mediaTrackGroup.hashCode(),
                                    format.label,
                                    format.language,
                                    it.isSelected
                                )
                            }

                        listeners.forEach { it.onSubtitlesTracksInfoChanged(subtitlesTrackInfo) }
                    }
                })
            }
    }

    /**
     * Looks the group up by the same hash code used in onTracksChanged and overrides text
     * selection to its first track; an unmatched id changes nothing.
     */
    fun selectSubtitleTrack(aparSubtTrack: SubtitleTrackInfo) {
        val subtitleTrack = player.currentTracks.groups
            .find { aparSubtTrack.id == it.mediaTrackGroup.hashCode() }
            ?.also {
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setOverrideForType(TrackSelectionOverride(it.mediaTrackGroup, 0))
                    .build()
            }
    }

    /** Released and not loaded again since: inline views don't attach it then. */
    val isReleased: Boolean get() = needsPlayerRecreate

    // Whether an inline view (feed video) shows this player.
    private var attached = false
    val isAttached: Boolean get() = attached
    /**
     * Only stores the flag; the player itself is not touched.
     */
    fun setAttached(attached: Boolean) { this.attached = attached }

    /** Plays [url] in this player, loading it unless it is the current one. */
    fun attach(url: String) = load(url)

    fun pause() {
        // Keeps the position and buffer, so play resumes from the same point.
        player.playWhenReady = false
    }

    fun play() {
        player.playWhenReady = true
    }

    fun isLiveOrDynamic(): Boolean {
        // Decides whether a report measures play time from the stats listener or from the playback
        // position.
        return player.isCurrentMediaItemLive || player.isCurrentMediaItemDynamic
    }

    /**
     * Unlike release, also drops the URL, so no loaded URL is remembered afterwards.
     */
    fun clear() {
        currentUrl = null
        release()
    }

    /**
     * After this the player must not be used until load builds a replacement.
     */
    fun release() {
        loadJob?.cancel()

        statsListener?.let { player.removeAnalyticsListener(it) }
        statsListener = null
        skipDelay = false

        // When the player is released, it cannot be reused, so we must create a new one
        needsPlayerRecreate = true

        debugHelper?.stop()
        debugHelper = null

        player.release()
    }

    fun load( url: String, startPosition: Long? = null, headers: Map<String, String>? = null) {
        // A fresh stats listener is attached on every call; if the player is rebuilt below, it is
        // added again to the new instance.
        statsListener = PlaybackStatsListener(true) { _, _ -> }
            .also { player.addAnalyticsListener(it) }

        // The immediate report usually finds the player not yet playing and ends;
        // onIsPlayingChanged then starts the running chain.
        sessionId.set(UUID.randomUUID().toString())
        startStatsReporting(true)

        bufferingCount.set(0)
        // Same URL on a live player: for example, loading "a.m3u8" twice only seeks and resumes
        // the second time, with no re-preparation.
        if (currentUrl != url || needsPlayerRecreate) {
            if (needsPlayerRecreate) {
                player = createPlayer(appContext)
                statsListener?.let { player.addAnalyticsListener(it) }
                needsPlayerRecreate = false
            }
            currentUrl = url
            val uri = Uri.parse(url)
            // Headers replace any previous defaults, and null clears them; they are set before the
            // source is built so the first request carries them.
            httpFactory.setDefaultRequestProperties(headers ?: emptyMap())
            // The type comes from the path extension: ".mpd" gives DASH, ".m3u8" gives HLS and
            // unknown extensions give TYPE_OTHER.
            val type =    Util.inferContentType(uri, null)

            val mediaSource = when (type) {
                C.TYPE_DASH -> {
                    DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri))
                }
                C.TYPE_HLS -> {
                    HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri))
                }
                C.TYPE_OTHER -> {
                    ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri))
                }
                else -> {
                    // Types such as Smooth Streaming reach this branch and throw before any media
                    // source is set on the player.
                    throw IllegalStateException("Unsupported type: $type")
                }
            }

            // Set before prepare so playback begins as soon as enough data is buffered.
            player.playWhenReady = true
            player.setMediaSource(mediaSource)
            if (startPosition != null) {
                // Seeking before prepare makes the first load start at that position rather than
                // at zero.
                player.seekTo(startPosition)
            }
            player.prepare()
        } else {
            if (startPosition != null) {
                player.seekTo(startPosition)
            }
            player.playWhenReady = true
        }
    }


    // Sends playback statistics to the listeners every 30 seconds while the player is playing
    private fun startStatsReporting(skipDelay: Boolean) {
        loadJob?.cancel()
        // scope?.launch yields null when no scope was given, leaving loadJob null.
        loadJob = scope?.launch {
            if (!skipDelay) {
                delay(30_000)
            }

            // When the player is not playing, nothing is sent and nothing is rescheduled until the
            // next session start.
            if (player.isPlaying) {
                player.videoFormat?.let { videoFormat ->
                    val containerMimeType = videoFormat.containerMimeType ?: player.currentManifest.containerMimeTypeOf

                    // Only HLS manifests supply a base URI; any other source reports an empty
                    // string.
                    val manifestBaseUri = player.currentManifest.manifestBaseUri ?: ""
                    val uri = Uri.parse(manifestBaseUri)
                    // For ".../master.m3u8" the name is "master"; an empty base URI has no path
                    // segment, so the video format id is used instead.
                    val splittedBaseUriUri = uri.lastPathSegment?.split(".")
                    val manifestName = splittedBaseUriUri?.firstOrNull() ?: videoFormat.id

                    // Audio codecs are appended when an audio format exists, for example
                    // "avc1.64001f,mp4a.40.2".
                    val codecs = player.audioFormat.let { if (it == null) videoFormat.codecs else "${videoFormat.codecs},${it.codecs}" }
                    val resolution = "${videoFormat.width}x${videoFormat.height}"
                    // getAndSet means each buffering event is counted in exactly one report.
                    val localBufferingCount = bufferingCount.getAndSet(0)

                    listeners.forEach {
                        val stats = statsListener

                        // Live: total play time, for example 95_400 ms becomes 95 s; on-demand:
                        // the current position in seconds.
                        val currentPlaytime = if (isLiveOrDynamic()) {
                            (stats?.combinedPlaybackStats?.totalPlayTimeMs ?: 0L) / 1000
                        } else {
                            player.currentPosition / 1000
                        }
                        // resolvePlaybackSource runs once per listener and can throw, which stops
                        // the remaining listeners and the report chain.
                        it.sendStatistics(
                            sessionId = sessionId.get(),
                            trackName = manifestName,
                            videoId = resolvePlaybackSource(),
                            mimeType = containerMimeType,
                            codecs = codecs,
                            resolution = resolution,
                            bitrate = videoFormat.bitrate,
                            bufferingCount = localBufferingCount,
                            playbackTime = currentPlaytime,
                            baseUri = manifestBaseUri
                        )
                    }
                    }

                // Cancels the running job, which is harmless because nothing after this suspends,
                // then launches the next run with the 30 s delay.
                restartReporting()
            }
        }
    }

    /**
     * For HLS, finds the variant whose URL equals the media playlist base URI and takes its
     * format's container type; otherwise null.
     */
    private val Any?.containerMimeTypeOf: String? get() = when (this) {
        is HlsManifest -> {
            val playlistUri = Uri.parse(this.mediaPlaylist.baseUri)
            val masterPlaylist: HlsMultivariantPlaylist = this.multivariantPlaylist
            val selectedPlaylistMaybe = masterPlaylist
                .variants
                .find { it.url == playlistUri }

            selectedPlaylistMaybe?.format?.containerMimeType
            }
        else -> null
    }

    /**
     * Base URI of the current HLS media playlist; null for other manifests or none.
     */
    private val Any?.manifestBaseUri: String? get() = when (this) {
        is HlsManifest -> {
            this.mediaPlaylist.baseUri
        }
        else -> null
    }

    private fun restartSession() {
        sessionId.set(UUID.randomUUID().toString())
        startStatsReporting(true)
    }

    private fun restartReporting() {
        startStatsReporting(false)
    }

    companion object {
        @JvmStatic
        fun isSupportedUrl(str: String?): Boolean {
            // A null string or a URI without a path is rejected before any suffix check.
            str ?: return false
            val uriPath = Uri.parse(str).path ?: return false

            return uriPath.endsWith("") || uriPath.endsWith("") || uriPath.endsWith("")
        }

        /**
         * Compared with the tag_id value of each parsed ID3 text frame.
         */
        private const val METADATA_TAG_LABEL = "prirero_metadata"

        @JvmField
        val keyBytes = byteArrayOf()
        @JvmField
        val keyOffset = 86
        @JvmField
        val dataBytes = byteArrayOf()
        @JvmField
        val dataOffset = 153
        private val nameBytes = byteArrayOf()
        @JvmField
        val seedKey = 151
        /**
         * Set in the companion init and mixed into every character decodeChars produces.
         */
        private var charSeed = 0L

        init {
            initCharSeed()
        }

        private fun initCharSeed() {
            charSeed = -7184858820136027341L
        }

        /**
         * Each char is XORed with index times key and a constant derived from charSeed, then
         * truncated back to a char; the result has the input's length and goes into out[0].
         */
        private fun decodeChars(key: Int, chars: CharArray, out: Array<Any?>) {
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor
                    (state.index.toLong() * state.key) xor
                    (charSeed xor 0xd265ab9e52c8260L)
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        /**
         * Length is seed * 23 + 5 (seed 1 gives 28); the first byte is base * 37 + 82 and each
         * later byte adds the next dataBytes value to a running sum.
         */
        private fun decodeFieldName(seed: Short, start: Byte, base: Byte): String {
            val source = dataBytes
            var value = base * 37 + 82
            val length = seed * 23 + 5
            var position = start * 27 + 4
            val result = ByteArray(length)
            var index: Int
            if (source == null) {
                var next = position
                next++
                index = 0
                value = position + value
                position = next
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == length) {
                    // The String(byte[], hibyte) constructor turns each byte into one char with a
                    // zero high byte.
                    return java.lang.String(result, 0).toString()
                }
                val b = source[position]
                position++
                index = next
                value = b + value
            }
        }

        /**
         * Length is 88 - lengthSeed * 68 and the first byte is 99 - seed * 26; each later byte
         * adds a keyBytes value minus 3, read from start + 5 onward because position is advanced
         * before each read.
         */
        private fun decodeName(seed: Short, start: Byte, lengthSeed: Short): String {
            var value = 99 - seed * 26
            val source = keyBytes
            val length = 88 - lengthSeed * 68
            var position = start + 4
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (source == null) {
                value = value + last - 3
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                position++
                val next = index + 1
                if (index == last) {
                    return java.lang.String(result, 0).toString()
                }
                value = value + source[position] - 3
                index = next
            }
        }

        /**
         * Length is 23 - lengthSeed * 7 and the first byte is 106 - base; each later byte adds a
         * nameBytes value minus 4, read from start + 4 onward, and the result goes into out[0].
         */
        private fun decodeBytes(lengthSeed: Int, start: Int, base: Short, out: Array<Any?>) {
            val length = 23 - lengthSeed * 7
            var position = start + 4
            var value = 106 - base
            val source = nameBytes
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (source == null) {
                val previous = position
                index = 0
                position++
                value = last + previous - 4
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                index++
                val b = source[position]
                position++
                value = value + b - 4
            }
        }
    }
}
