/*
 * Keeps the app in step with server-side content changes for the current event. A fetch through
 * ContentChangeService returns content identifiers, which are merged into the row stored in
 * PrireRoDB; the delta against the previously stored identifiers is then emitted. Three web-socket
 * listeners do the same for pushed nav, session and i18n signals, and they refetch when the socket
 * reconnects. Each emitted update that differs from the previous one is broadcast locally and
 * triggers session, menu and translation refreshes, and only then are banner-only updates dropped
 * for subscribers. start and stop both cancel the pending fetch and remove the listeners first;
 * translation changes that get applied are announced on translationsUpdateFlow.
 */
package com.prirero.android.contentupdates

import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import shared.ApplicationHolder
import app.getApplication
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import shared.CallTargets
import shared.CipherClasses
import shared.ConfigurationManager
import shared.ContentUpdatesEntity
import shared.IndexHolder
import o.EventApiClient as PrireRoRepository
import o.updateEvent
import shared.TranslationHelper
import o.AppWebSocketManager as WebSocketManager
import kotlin.math.sign

class ContentUpdateManagerImpl(
    private val prireRoRepository: PrireRoRepository,
    private val webSocketManager: WebSocketManager,
    private val broadcastManager: LocalBroadcastManager,
    private val coroutineScope: CoroutineScope,
    private val contentChangeService: ContentChangeService,
    private val prireRoDB: PrireRoDB,
    private val configurationManager: ConfigurationManager,
    private val trHelper: TranslationHelper,
) : ContentUpdateManager {

    /**
     * Created with no replay and no buffer, so emit suspends until the eagerly started shareIn
     * collector below takes the value.
     */
    private val _contentUpdatesFlow = MutableSharedFlow<ContentUUIDs>()

    /**
     * Drops an update equal to the one just before it, by ContentUUIDs equality. Broadcasts every
     * remaining update, banner-only ones included, before filterNot hides banner-only updates from
     * subscribers. SharingStarted.Eagerly starts collecting at construction, so broadcasts happen
     * even with no subscribers, and with no replay a late subscriber misses earlier updates.
     */
    override val contentUpdatesFlow = _contentUpdatesFlow
        .distinctUntilChanged()
        .onEach { contentUpdate ->
            sendUpdatesBroadcast(contentUpdate)
        }
        .filterNot { it.bannerOnly }
        .shareIn(coroutineScope, SharingStarted.Eagerly)

    private val _translationsUpdateFlow = MutableSharedFlow<Unit>()
    /**
     * Emits Unit only after new translations have been stored and handed to trHelper in
     * updateEventI18N.
     */
    override val translationsUpdateFlow: SharedFlow<Unit> = _translationsUpdateFlow

    /**
     * These three fields are kept so that cleanup can unregister exactly the listeners that start
     * registered.
     */
    private var _navUpdatesWSListener: WebSocketManager.SignalListener? = null
    private var _i18nUpdatesWSListener: WebSocketManager.SignalListener? = null
    private var _sessionsUpdatesWSListener: WebSocketManager.SignalListener? = null

    /**
     * Holds only the latest fetch; getAndPublishCurrentUpdates cancels it before starting another,
     * so overlapping fetches cannot emit out of order.
     */
    private var _loadJob: Job? = null

    override fun start(bannerOnly: Boolean) {
        // With no current event, start returns before cleanup runs, so listeners from an earlier
        // start stay registered.
        if (prireRoRepository.event == null)
            return

        // stop all updates and listeners (ws)
        cleanup()

        // cleanup has already run at this point, so with updates disabled start leaves nothing
        // running, just like stop.
        if (!configurationManager.areContentUpdatesEnabled()) {
            return
        }

        val event = prireRoRepository.event!!

        // Only this first fetch uses the caller's bannerOnly flag; pushed signals and reconnect
        // refetches use false.
        getAndPublishCurrentUpdates(event, bannerOnly)

        // register nav updates listener
        val notifNavKey = "CONTENT_UPDATE_${event.appEIDPID}"
        // The key embeds appEIDPID, so each event gets its own listener key on the "nav/update"
        // topic.
        _navUpdatesWSListener = object : WebSocketManager.SignalListener(notifNavKey, "nav/update") {
            override fun onSignalReceived(signal: Map<String, Any>) {
                // A signal that cannot be mapped to ContentChangeSignal becomes null and is
                // ignored without error.
                val changeSignal = runCatching {
                    ObjectMapperFactory.getMapper().convertValue(signal, ContentChangeSignal::class.java)
                }.getOrNull()
                changeSignal?.toContentUpdate(bannerOnly = false)?.let { contentUpdate ->
                    coroutineScope.launch {
                        // just apply new updated content ids
                        persistUpdatedContentUUIDs(contentUpdate)
                        // Persisting before emitting means a fetch that runs later computes its
                        // delta against identifiers that already include this signal.
                        _contentUpdatesFlow.emit(contentUpdate)
                    }
                }
            }

            // Signals pushed while the socket was down are not replayed, so a full refetch
            // resynchronises. It uses the event captured when start ran, not the repository's
            // current event.
            override fun onSignalReconnected() {
                super.onSignalReconnected()

                getAndPublishCurrentUpdates(
                    event = event,
                    bannerOnly = false
                )
            }
        }

        // register sessions updates listener
        val notifSessionsKey = "SESSIONS_UPDATE_${event.appEIDPID}"
        _sessionsUpdatesWSListener = object : WebSocketManager.SignalListener(notifSessionsKey, "session/update") {
            override fun onSignalReceived(signal: Map<String, Any>) {
                val changeSignal = runCatching {
                    ObjectMapperFactory.getMapper().convertValue(signal, ContentChangeSignal::class.java)
                }.getOrNull()
                changeSignal?.toContentUpdate(bannerOnly = false)?.let { contentUpdate ->
                    coroutineScope.launch {
                        // Same persist-then-emit order as the nav listener, so the stored snapshot
                        // is ahead of any later delta.
                        persistUpdatedContentUUIDs(contentUpdate)
                        _contentUpdatesFlow.emit(contentUpdate)
                    }
                }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()

                getAndPublishCurrentUpdates(
                    event = event,
                    bannerOnly = false
                )
            }
        }

        // register eventI18N updates listener
        val notifEventI18N = "I18N_UPDATE${event.appEIDPID}"
        // Handled exactly like the other two listeners; only the key and the "i18n/update" topic
        // differ.
        _i18nUpdatesWSListener = object : WebSocketManager.SignalListener(notifEventI18N, "i18n/update") {
            override fun onSignalReceived(signal: Map<String, Any>) {
                val changeSignal = runCatching {
                    ObjectMapperFactory.getMapper().convertValue(signal, ContentChangeSignal::class.java)
                }.getOrNull()
                changeSignal?.toContentUpdate(bannerOnly = false)?.let { contentUpdate ->
                    coroutineScope.launch {
                        persistUpdatedContentUUIDs(contentUpdate)
                        _contentUpdatesFlow.emit(contentUpdate)
                    }
                }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()

                getAndPublishCurrentUpdates(
                    event = event,
                    bannerOnly = false
                )
            }
        }

        // Listeners are added only after all three fields are assigned, so cleanup can remove each
        // one it finds set.
        webSocketManager.addListener(_navUpdatesWSListener)
        webSocketManager.addListener(_i18nUpdatesWSListener)
        webSocketManager.addListener(_sessionsUpdatesWSListener)
    }

    override fun stop() {
        cleanup()
    }

    private fun cleanup() {
        // Cancelling also stops a fetch that has not yet emitted, so a stopped manager publishes
        // nothing further from it.
        _loadJob?.cancel()
        _loadJob = null

        webSocketManager.removeListener(_navUpdatesWSListener)
        webSocketManager.removeListener(_i18nUpdatesWSListener)
        webSocketManager.removeListener(_sessionsUpdatesWSListener)

        // Clearing the fields makes a repeated cleanup pass nulls to removeListener instead of
        // removing the same listeners twice.
        _navUpdatesWSListener = null
        _i18nUpdatesWSListener = null
        _sessionsUpdatesWSListener = null
    }

    private fun getAndPublishCurrentUpdates(event: PrireRoEvent, bannerOnly: Boolean) {
        _loadJob?.cancel()
        _loadJob = coroutineScope.launch {
            // The stored snapshot is read before the new identifiers are persisted, so the delta
            // compares against the previous state rather than the one just written.
            val oldContentUUIDs = getStoredContentUUIDs(event)
            // Any failure while building the key or making the request turns into null and ends
            // the job silently.
            val response = kotlin.runCatching {
                // the request key is produced by a method resolved reflectively at runtime
                val contentChangesKey = try {
                    val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                    (CallTargets.classFor(
                        Color.argb(0, 0, 0, 0).toChar(),
                        32 - (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1),
                        Process.myTid() shr 22
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", PrireRoEvent::class.java)
                        .invoke(null, event) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions in InvocationTargetException, so its cause is
                    // rethrown; runCatching above still absorbs it.
                    throw e.cause ?: e
                }
                contentChangeService.getContentChanges(contentChangesKey)
            }.getOrNull() ?: return@launch

            // A non-2xx response, an empty body, or a body that toContentUpdate cannot convert
            // stops the job before anything is persisted or emitted.
            if (response.isSuccessful.not())
                return@launch

            val contentUUIDsDTO = response.body() ?: return@launch
            val currentContentUUIDs = contentUUIDsDTO.toContentUpdate(bannerOnly = bannerOnly) ?: return@launch
            persistUpdatedContentUUIDs(currentContentUUIDs)

            // The full current set is persisted, but subscribers receive only what
            // calculateContentUpdateDelta derives from the current and old sets.
            val updates = calculateContentUpdateDelta(currentContentUUIDs, oldContentUUIDs)
            _contentUpdatesFlow.emit(updates)
        }
    }

    private suspend fun getStoredContentUUIDs(event: PrireRoEvent): ContentUUIDs? {
        // Returns null when no row exists for appEIDPID. Otherwise the map has all three keys,
        // with a missing key turned into "", so a non-null snapshot never lacks a category.
        return prireRoDB.contentUpdatesDao().find(event.appEIDPID)?.let { entity ->
            val updates = mapOf(
                SESSIONS_UPDATE to (entity.json[SESSIONS_UPDATE] ?: ""),
                MENU_UPDATE to (entity.json[MENU_UPDATE] ?: ""),
                I18N_UPDATE to (entity.json[I18N_UPDATE] ?: "")
            )

            return ContentUUIDs(updates = updates, bannerOnly = false)
        }
    }

    private suspend fun persistUpdatedContentUUIDs(contentUpdates: ContentUUIDs) {
        // Signals and fetches may finish after the event has been cleared; they then write
        // nothing.
        if (prireRoRepository.event == null)
            return

        val event = prireRoRepository.event!!

        val oldContentUUIDs = getStoredContentUUIDs(event)

        // Old entries go in first and new ones override them, so categories absent from the update
        // keep their stored value. Example: stored {A:"1", B:"2"} merged with update {B:"3"} gives
        // {A:"1", B:"3"}.
        val updates = buildMap {
            putAll(oldContentUUIDs?.updates ?: mapOf())
            putAll(contentUpdates.updates)
        }

        prireRoDB.contentUpdatesDao().upsert(
            ContentUpdatesEntity(
                appEIDPID = event.appEIDPID,
                json = updates
            )
        )
    }

    private suspend fun getUpdatedNavSpotman(event: PrireRoEvent): Map<String, Any>? {
        // the request key is produced by a method resolved reflectively at runtime
        val navSpotmanKey = try {
            (CallTargets.classFor(
                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                32 - (ViewConfiguration.getEdgeSlop() shr 16),
                KeyEvent.getDeadChar(0, 0)
            ) as Class<*>).getMethod("write", PrireRoEvent::class.java)
                .invoke(null, event) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Returns the body on a successful response and null otherwise. Failures while building
        // the key or making the request are not caught here.
        contentChangeService.getNavSpotman(navSpotmanKey).let {
            return if (it.isSuccessful) {
                it.body()
            } else null
        }
    }

    private fun sendUpdatesBroadcast(
        contentUpdate: ContentUUIDs
    ) {
        // The banner broadcast is sent for every update, before any refresh runs.
        showBanner(contentUUIDs = contentUpdate)

        // A category triggers its refresh only when its key is present with a non-empty value.
        // Despite the variable name, this check reads SESSIONS_UPDATE and leads to updateSessions.
        val someMenuContentHasBeenUpdated = contentUpdate.updates.containsKey(SESSIONS_UPDATE)
                && contentUpdate.updates[SESSIONS_UPDATE]?.isNotEmpty() == true
        if (someMenuContentHasBeenUpdated) {
            updateSessions(contentUUIDs = contentUpdate)
        }

        // This check reads MENU_UPDATE and leads to updateAppMenu, which returns at once for
        // banner-only updates.
        val someNavContentHasBeenUpdated = contentUpdate.updates.containsKey(MENU_UPDATE)
                && contentUpdate.updates[MENU_UPDATE]?.isNotEmpty() ?: false

        if (someNavContentHasBeenUpdated) {
            updateAppMenu(contentUUIDs = contentUpdate)
        }

        // Unlike the menu refresh, the i18n refresh runs for banner-only updates too.
        val someEventContentHasBeenUpdated = contentUpdate.updates.containsKey(I18N_UPDATE)
                && contentUpdate.updates[I18N_UPDATE]?.isNotEmpty() ?: false
        if (someEventContentHasBeenUpdated) {
            updateEventI18N()
        }
    }

    private fun updateAppMenu(contentUUIDs: ContentUUIDs) {
        if (contentUUIDs.bannerOnly)
            return
        // The event is read inside the coroutine, so it uses whatever event is current when the
        // coroutine runs.
        coroutineScope.launch {
            val event = prireRoRepository.event!!
            val updatedSpotMan = getUpdatedNavSpotman(event)
            if (updatedSpotMan != null) {
                // A body that does not map to PrireRoEvent is discarded, and the repository is
                // left unchanged.
                val newEvent = kotlin.runCatching {
                    ObjectMapperFactory.getMapper().convertValue(updatedSpotMan, PrireRoEvent::class.java)
                }.getOrNull()
                if (newEvent != null) {
                    prireRoRepository.updateEvent(newEvent!!)
                }
            }
        }
    }

    private fun updateSessions(contentUUIDs: ContentUUIDs) {
        // The sessions value is written to default shared preferences under a key produced by
        // decodeString.
        val editor = PreferenceManager.getDefaultSharedPreferences(
            ApplicationHolder.getApplication().applicationContext
        ).edit()
        // A one-element array serves as the output slot that decodeString fills.
        val decoded = arrayOfNulls<Any>(1)
        decodeString(
            SystemClock.elapsedRealtimeNanos().sign + 27,
            42 - Color.green(0),
            ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
            decoded
        )
        // apply() writes asynchronously, so this returns before the value reaches disk.
        editor
            .putString((decoded[0] as String).intern(), contentUUIDs.updates["SESSIONS_UPDATE"])
            .apply()
    }

    private fun updateEventI18N() {
        coroutineScope.launch {
            // Any exception or unsuccessful response leaves translations untouched; an empty body
            // also ends the coroutine.
            val newI18N = try {
                val currentEvent = prireRoRepository.event!!
                // the request key is produced by a method resolved reflectively at runtime
                val i18nKey = try {
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    (CallTargets.classFor(
                        ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        TextUtils.getOffsetBefore("", 0) + 32,
                        packedPosition.sign + 1
                    ) as Class<*>).getMethod("IconCompatParcelizer", PrireRoEvent::class.java)
                        .invoke(null, currentEvent) as String
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val response = contentChangeService.getCurrentI18N(i18nKey)
                if (response.isSuccessful.not()) {
                    return@launch
                }
                response.body()
            } catch (ex: Throwable) {
                null
            } ?: return@launch

            val event = prireRoRepository.event!!
            // Compares the marker string stored under the same key in the new and current maps. If
            // either marker is missing or not a String, the new map is applied without the check.
            val newMarker = newI18N[""] as? String
            val currentMarker = event.i18n[""] as? String

            // String comparison is lexicographic: with current "b" and new "a" the update is
            // skipped, while equal or greater markers are applied.
            if (currentMarker != null && newMarker != null &&
                newMarker < currentMarker
            )
                return@launch

            // The order matters: the event is updated and stored first, then trHelper is
            // refreshed, and only then do subscribers hear about it, so they read the new
            // translations.
            event.i18n = newI18N
            prireRoRepository.updateEvent(event)
            trHelper.updateTranslations(event.i18n)
            _translationsUpdateFlow.emit(Unit)
        }
    }

    private fun showBanner(contentUUIDs: ContentUUIDs) {
        // The Intent action comes from decodeString rather than a literal.
        val decoded = arrayOfNulls<Any>(1)
        decodeString(
            42 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
            Color.alpha(0),
            (ViewConfiguration.getTouchSlop() shr 8).toChar(),
            decoded
        )
        val intent = Intent(
            (decoded[0] as String).intern()
        )

        // Only categories with non-empty values are listed, so an update whose values are all
        // empty sends an empty list.
        val extras = contentUUIDs.updates
            .filterNot { it.value.isEmpty() }
        intent.putStringArrayListExtra("extras", ArrayList(extras.keys))
        // LocalBroadcastManager delivers the Intent only to receivers in this process.
        broadcastManager.sendBroadcast(intent)
    }

    private companion object {
        /**
         * Passed unchanged to the second reflective call on every character decodeString produces.
         */
        private const val CIPHER_KEY = 8691657347338226660L
        private val encodedChars = charArrayOf()
        private val methodNameBytes = byteArrayOf()

        // decodes `length` chars of encodedChars starting at `offset` and stores the result in out[0]
        fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // Runs two passes over the same IndexHolder. The first turns each encoded char into a
            // Long through two reflective calls. The second narrows each Long to a char. The
            // cursor is advanced only by a reflective call that receives it twice, so each loop
            // ends only if that call increments index.
            val cursor = IndexHolder()
            val decoded = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // position is captured before the cursor advances, so each result lands at the
                // index it was read from.
                val position = cursor.index
                val encoded = encodedChars[offset + cursor.index]
                val mixed = try {
                    val pointLength = PointF.length(0.0F, 0.0F)
                    (CipherClasses.classFor(
                        (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1).toChar(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 27,
                        853 - TextUtils.lastIndexOf("", '0')
                    ) as Class<*>).getMethod(methodName(-1, 0, 0), Int::class.javaPrimitiveType)
                        .invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The second call combines the first result with the current index, CIPHER_KEY and
                // key.code.
                val scrambled = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (CipherClasses.classFor(
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 41,
                        zoomControlsTimeout.sign + 1031
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, mixed, cursor.index.toLong(), CIPHER_KEY, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = scrambled
                try {
                    val uptime = SystemClock.uptimeMillis()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (CipherClasses.classFor(
                        (33546 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                        49 - uptime.sign,
                        elapsedRealtime.sign + 273
                    ) as Class<*>).getMethod(methodName(-1, 1, 0), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // toInt().toChar() keeps only the low 16 bits of each decoded Long.
                chars[cursor.index] = decoded[cursor.index].toInt().toChar()
                try {
                    (CipherClasses.classFor(
                        (33547 - (Process.myTid() shr 22)).toChar(),
                        -16777168 - Color.rgb(0, 0, 0),
                        (Process.myTid() shr 22) + 274
                    ) as Class<*>).getMethod(methodName(-1, 1, 0), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Builds a String from the decoded chars and places it in out[0].
            out[0] = String(chars)
        }

        // builds a reflective method name from methodNameBytes
        fun methodName(offset: Byte, start: Byte, count: Int): String {
            // Builds size = count * 3 + 1 bytes, starting from start * 3 + 107 and then adding
            // bytes read from methodNameBytes. With count 0 the loop writes one byte and returns
            // before reading methodNameBytes, so methodName(-1, 0, 0) and methodName(-1, 1, 0)
            // give one-character names whose bytes differ by 3.
            var source = offset + 4
            val size = count * 3 + 1
            var value = start * 3 + 107
            val result = ByteArray(size)
            var position = 0
            while (true) {
                source++
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has size
                    // characters.
                    return String(result, Charsets.ISO_8859_1)
                }
                value += methodNameBytes[source]
                position = next
            }
        }
    }
}
