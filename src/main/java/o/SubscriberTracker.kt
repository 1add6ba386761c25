/*
 * Tracks a video call's publisher and subscribers, exposes them as state flows, and passes
 * audio-level and mute events on to listeners. The subscriber and publisher flows are combined
 * into participantItems, which resolves each subscriber's names on the tracker's dispatcher.
 * Audio-level callbacks reorder the subscribers list and notify either the listener registered for
 * one subscriber or all global listeners. Remote commands received on the tracker's own connection
 * are sent to action objects launched in the shared scope. The nested DiskCacheWrapper stores
 * files in a DiskLruCache that it opens on first use, and it runs writes for the same key one at a
 * time.
 */
package o

import android.util.Log
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.prirero.android.appscripts.AppScriptsExecutor
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * The event client, script executor and scope default to values from CrashReportsFeature, and the
 * dispatcher defaults to Dispatchers.IO; a caller can pass any of the four instead.
 */
class SubscriberTracker(
    private val mapper: EventApiClient =
        CrashReportsFeature.eventApiClient(),
    private val executor: AppScriptsExecutor =
        CrashReportsFeature.appScriptsExecutor(),
    val scope: CoroutineScope = CrashReportsFeature.applicationScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    var session: Session? = null

    var audioMuted = false

    private var sessionId: String? = null

    private var streamId: String? = null

    var mediaName: String? = null
    /**
     * Listeners registered for one subscriber, kept in insertion order; such a listener gets only
     * that subscriber's audio levels, never mute notifications.
     */
    private val subscriberListeners = linkedMapOf<Subscriber, Listener>()

    val globalListeners = mutableListOf<Listener>()

    /**
     * Built with no replay and no extra buffer, so emit suspends until every current collector
     * takes the event, and an event emitted while nobody collects is dropped.
     */
    private val eventFlow =
        MutableSharedFlow<Event>()
    internal val events: SharedFlow<Event> = eventFlow.asSharedFlow()

    private val subscriberInfo = MutableStateFlow<Map<Subscriber, Pair<String, String>>>(linkedMapOf())
    val subscriberInfoFlow = subscriberInfo.asStateFlow()
    private val publisherState = MutableStateFlow<Publisher?>(null)
    val publisherFlow = publisherState.asStateFlow()
    private val subscriberList =
        MutableStateFlow<List<Subscriber>>(mutableListOf())
    val subscribersFlow = subscriberList.asStateFlow()
    internal val signal = Signal<Void>()

    // The local user's entry comes alone when only publishing, otherwise before every third subscriber.
    internal val participantItems =
        combine(subscribersFlow, publisherFlow) { subscribers, publisher ->
            mutableListOf<ParticipantEntry>().apply {
                // When only publishing, one local entry without aux is produced; with no publisher
                // and no subscribers the loop below runs zero times and the list is empty.
                if ((publisher != null) && subscribers.isEmpty()) {
                    add(
                        ParticipantEntry(
                            userId(),
                            fullName()
                        )
                    )
                } else {
                    // Example with five subscribers: local entries fall at i 0 and 3 (aux 0 and
                    // 3), giving local, s0, s1, s2, local, s3, s4, which is seven entries.
                    for (i in 0..subscribers.lastIndex) {
                        if ((i % 3 == 0)) {
                            add(
                                ParticipantEntry(
                                    userId = userId(),
                                    name = fullName(),
                                    aux = i
                                )
                            )
                        }
                        val subscriber = subscribers[i]
                        // Suspends for each subscriber in turn, so an emission waits until every
                        // name has been fetched.
                        val name = fetchNames(subscriber)
                        add(
                            ParticipantEntry(
                                userId = name.first,
                                name = name.second,
                                data = subscriber
                            )
                        )
                    }
                }
            }
        }
    /**
     * Ordered by audio activity, because the subscriber audio listener rewrites this list on each
     * level callback.
     */
    val subscribers = mutableListOf<Subscriber>()
    val subscriberObserver = SubscriberObserver(this)
    /**
     * Levels reach every global listener only while the published stream exists and carries audio.
     */
    private val publisherAudioListener =
        PublisherKit.AudioLevelListener { publisher, audioLevel ->
            publisher.stream?.let { stream ->
                if (stream.hasAudio()) {
                    for (l in globalListeners) {
                        l.onAudioLevel(audioLevel)
                    }
                }
            }
        }

    // A subscriber that is currently audible is moved to the front of the list.
    private val subscriberAudioListener =
        SubscriberKit.AudioLevelListener { subscriber, audioLevel ->
            subscribers.remove(subscriber)
            subscriber.stream?.let { stream ->
                if (stream.hasAudio()) {
                    if ((audioLevel != 0f)) {
                        subscribers.add(0, subscriber as Subscriber)
                    }
                    // The level goes only to the listener registered for this subscriber, never to
                    // the global listeners.
                    subscriberListeners[subscriber]?.onAudioLevel(audioLevel)
                }
            }
        }
    private val customActionHandler = CustomActionHandler(this)
    private val itemHandler = ItemHandler(this)

    /**
     * A subscriber-specific registration replaces any earlier listener for that subscriber and is
     * not added to the global list.
     */
    fun addListener(
        listener: Listener,
        subscriber: Subscriber? = null,
    ) {
        subscriber?.let {
            subscriberListeners[it] = listener
            return
        }

        globalListeners += listener
    }

    /**
     * takeUnless turns a successful global removal into null, so the per-subscriber map is scanned
     * only when the listener was not global; every entry mapping to it is then removed.
     */
    fun removeListener(listener: Listener) {
        globalListeners.remove(listener)
            .takeUnless { (it) }
            ?.run {
                val iterator = subscriberListeners.iterator()
                while (iterator.hasNext()) {
                    if ((listener == iterator.next().value))
                        iterator.remove()
                }
            }
    }


    /**
     * Mute changes reach global listeners only.
     */
    fun notifyAudioMuted(mute: Boolean) {
        for (l in globalListeners) {
            l.onAudioMuted(mute)
        }
    }

    // Only signals sent on this tracker's own connection are acted upon.
    fun handleCommand(
        eventSession: Session,
        mySession: Session,
        action: String?,
    ) {
        // Each known action launches its block in scope without waiting for it; a null or unknown
        // action does nothing.
        if ((eventSession.connection.connectionId == mySession.connection.connectionId) && action != null) {
            when (action) {
                "askUnmute" -> scope.launch(
                    block = AskUnmuteAction(
                        this
                    ),
                )
                "forceMute" -> scope.launch(
                    block = ForceMuteAction(
                        this
                    ),
                )
                "kickout" -> scope.launch(
                    block = KickoutAction(
                        this
                    ),
                )
                else -> {
                }
            }
        }
    }

    interface Listener {
        fun onAudioMuted(muted: Boolean)

        fun onVideoMuted(muted: Boolean)

        fun onAudioLevel(audioLevel: Float)
    }

    internal sealed class Event {
        object Connected : Event()

        object Disconnected : Event()

        object Reset : Event()
    }

    /**
     * withContext runs NameFetcher as the block on the dispatcher; the pair's first value becomes
     * the entry's userId and the second its name.
     */
    private suspend fun fetchNames(subscriber: Subscriber): Pair<String, String> =
        withContext(dispatcher, NameFetcher(subscriber, this))

    /**
     * Joins the first and last names with one space, e.g. A and B give "A B".
     */
    private fun fullName(): String =
        (mapper.event.userFirstName + " ") +
                mapper.event.userLastName

    private fun userId(): String = mapper.event.userId

    /**
     * DiskCache backed by DiskLruCache; the constructor only stores settings, and no disk I/O
     * happens until the cache is first used.
     */
    class DiskCacheWrapper : DiskCache {
        private var diskCache: DiskLruCache? = null
        private lateinit var keyedLocks: KeyedLockPool
        private lateinit var directory:
                File
        private var maxSize: Long = 0L
        private lateinit var safeKeyGenerator:
                SafeKeyGenerator

        @Deprecated("")
        constructor(
            directory: File,
            maxSize: Long,
        ) {
            keyedLocks = KeyedLockPool()
            this.directory = directory
            this.maxSize = maxSize
            safeKeyGenerator = SafeKeyGenerator()
        }

        @Throws(IOException::class)
        private fun getDiskCache(): DiskLruCache =
            synchronized(this) {
                // Synchronizing on the wrapper means that concurrent first calls open the
                // directory once; if open throws, the field stays null and a later call tries
                // again.
                if (diskCache == null) {
                    diskCache = DiskLruCache.open(directory, maxSize)
                }
                diskCache!!
            }

        /**
         * Keys are turned into safe keys before the lookup; a hit returns the entry's first file,
         * while a miss or an IOException returns null.
         */
        override fun get(key: Key): File? {
            val safeKey = safeKeyGenerator.getSafeKey(key)
            try {
                val result = getDiskCache()[safeKey]
                if (result != null) {
                    return result.files[0]
                }
            } catch (e: IOException) {
                Log.isLoggable(
                    "DiskLruCacheWrapper",
                    Log.WARN
                )
            }
            return null
        }

        override fun put(key: Key, writer: DiskCache.Writer) {
            val safeKey = safeKeyGenerator.getSafeKey(key)
            val lockPool = keyedLocks
            // Shares one lock per key and counts the threads waiting on it.
            val keyLock = synchronized(lockPool) {
                var entry = lockPool.locks[safeKey]
                if (entry == null) {
                    entry = lockPool.entryPool.obtain()
                    lockPool.locks[safeKey] = entry
                }
                entry.holders++
                entry
            }
            // The per-key lock is taken after the pool monitor is released, so puts for different
            // keys can run in parallel while puts for the same key run one at a time.
            keyLock.lock.lock()
            try {
                // An IOException from opening or editing the cache is swallowed by the outer
                // catch, so put returns normally without storing anything.
                val diskCache = getDiskCache()
                val current = diskCache[safeKey]
                // An existing entry is kept as it is, and the writer is not called.
                if (current == null) {
                    // A null editor is treated as another put on the same key and raised as an
                    // IllegalStateException.
                    val editor =
                        diskCache.edit(safeKey)
                            ?: throw IllegalStateException(
                                "Had two simultaneous puts for: $safeKey"
                            )
                    try {
                        val file = editor.getFile()
                        // The edit is committed when the writer reports success; a false result
                        // falls through to the abort below.
                        if (writer.write(file)) {
                            DiskLruCache.completeEdit(diskCache, editor, true)
                            editor.committed = true
                        }
                    } catch (e: Throwable) {
                        // On any throwable, an uncommitted edit is aborted, an IOException from
                        // the abort is dropped, and the original throwable is rethrown.
                        if (!editor.committed) {
                            try {
                                DiskLruCache.completeEdit(diskCache, editor, false)
                            } catch (ignore: IOException) {
                            }
                        }
                        throw e
                    }
                    if (!editor.committed) {
                        DiskLruCache.completeEdit(diskCache, editor, false)
                    }
                }
            } catch (ignore: IOException) {
            } finally {
                // Runs on every exit path, passing the safe key to keyedLocks.release even when an
                // exception propagates.
                keyedLocks.release(safeKey)
            }
        }
    }

}
