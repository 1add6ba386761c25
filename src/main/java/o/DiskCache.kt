/*
 * Adapts an EntryStore to the FileCache interface. Each caller key is hashed before lookup, and
 * the store's raw snapshots and editors are wrapped so callers only handle FileCache types. Each
 * entry has two files: index 0 holds metadata and index 1 holds data. The wrappers convert between
 * snapshot and editor as an entry is read, edited and committed. A nested target also maps two
 * haptic events onto a View.
 */
package o

import android.view.View
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8

class DiskCache(
    private val maxSize: Long,
    private val corruption: CachePath,
    private val client: RumWebViewClient,
    dispatcher: CoroutineDispatcher
) : FileCache {

    /**
     * Backing store, built once from the constructor arguments; every read and edit goes through
     * it.
     */
    private val newCache: EntryStore = EntryStore(client, corruption, dispatcher, maxSize)

    override fun client(): RumWebViewClient {
        return client
    }

    @Throws(IOException::class)
    override fun edit(key: String): FileCache.Editor? {
        // A null editor from the store is passed on as null, so callers must check for it before
        // writing.
        val cacheEntry = newCache.edit(hashKey(key))
        if (cacheEntry != null) {
            val editor = DiskCache.Editor(cacheEntry)
            return editor
        }
        return null
    }

    @Throws(IOException::class)
    override fun get(key: String): FileCache.Snapshot? {
        val cacheSnapshot = newCache.get(hashKey(key))
        if (cacheSnapshot != null) {
            val snapshot = DiskCache.Snapshot(cacheSnapshot)
            return snapshot
        }
        return null
    }

    // Entries are stored under the SHA-256 hex digest of their key.
    private fun hashKey(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    class ViewFeedbackTarget private constructor() : FeedbackTarget {
        private lateinit var view: View

        constructor(view: View) : this() {
            this.view = view
        }

        override fun performFeedback(event: Int) {
            if (HapticPolicy.matches(event, HapticConstants.longPress())) {
                // 0 and 9 are Android's LONG_PRESS and TEXT_HANDLE_MOVE feedback constants; any
                // other event produces no feedback.
                view.performHapticFeedback(0)
                return
            }
            if (HapticPolicy.matches(event, HapticConstants.textHandleMove())) {
                view.performHapticFeedback(9)
            }
        }
    }

    private class Snapshot(private val socialEntry: EntryStore.Snapshot) : FileCache.Snapshot {

        @Throws(IOException::class)
        override fun closeAndEdit(): FileCache.Editor? {
            val cacheEntry = socialEntry.closeAndEdit()
            if (cacheEntry != null) {
                val editor = DiskCache.Editor(cacheEntry)
                return editor
            }
            return null
        }

        @Throws(IOException::class)
        override fun metadata(): CachePath {
            // Index 0 is the metadata file; the Editor wrapper uses the same indices, so readers
            // and writers see the same file layout.
            val socialDir = socialEntry.file(0)
            return socialDir
        }

        @Throws(IOException::class)
        override fun data(): CachePath {
            val socialFile = socialEntry.file(1)
            return socialFile
        }

        @Throws(IOException::class)
        override fun close() {
            socialEntry.close(false)
        }
    }

    private class Editor(private val socialEntry: EntryStore.Editor) : FileCache.Editor {

        @Throws(IOException::class)
        override fun commitAndGet(): FileCache.Snapshot? {
            // Committing returns the entry's new snapshot wrapped again, or null when the store
            // yields none.
            val editorSnapshot = socialEntry.commitAndGet()
            if (editorSnapshot != null) {
                val snapshot = DiskCache.Snapshot(editorSnapshot)
                return snapshot
            }
            return null
        }

        override fun metadata(): CachePath {
            val socialFile = socialEntry.file(0)
            return socialFile
        }

        override fun data(): CachePath {
            val socialDir = socialEntry.file(1)
            return socialDir
        }

        override fun close() {
            socialEntry.close()
        }
    }
}
