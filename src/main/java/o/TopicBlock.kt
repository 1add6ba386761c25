/*
 * Keeps an immutable feed block whose features live in a sequence; every edit rebuilds that
 * sequence into a list, changes it and returns a copy, or returns the same instance when nothing
 * applies. update turns raw content and actions into typed objects with Jackson, maps them to
 * features through CommentElementMapper, and swaps them in by class. The companion builds the map
 * key update needs by calling methods found through ClassLookup and reflection and collecting
 * characters in a StringBuilder. methodName supplies the names of those reflective methods.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import blocks.BlockElement as BlockFeature
import blocks.CommentElementMapper
import blocks.FeedBlock
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.TopicContent
import kotlin.sequences.Sequence
import kotlin.sequences.elementAt
import kotlin.sequences.map
import kotlin.sequences.toMutableList

/**
 * shouldShowUserInitials is handed to CommentElementMapper by every method that creates features,
 * so all features built by one block use the same setting.
 */
data class TopicBlock(
    override val id: String,
    override val data: Sequence<BlockFeature>,
    override val theme: JsonNode,
    val blockAction: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean
) : FeedBlock(id, data, theme) {

    /**
     * Only one feature per type is kept: a second add of a type already present leaves the block
     * unchanged.
     */
    override fun addElement(type: String, any: Any): FeedBlock {
        // A feature of this type is already present
        if (data.any { it.matches(type) }) return this

        // Payloads that are not InlineBlockInfo, and infos the mapper cannot turn into a feature,
        // both return this rather than failing.
        val info = any as? InlineBlockInfo ?: return this
        val feature = CommentElementMapper.fromInlineBlock(info, shouldShowUserInitials, info.authorId) ?: return this
        // The new feature goes at the end, so features keep the order in which they were added.
        return copy(data = data.toMutableList().apply { add(feature) }.asSequence())
    }

    /**
     * Only the first feature matching the type is touched; with no match, indexOfFirst gives -1,
     * takeIf turns that into null and the elvis returns this.
     */
    override fun removeElement(type: String): FeedBlock =
        data.indexOfFirst { it.matches(type) }.takeIf { it >= 0 }?.let { index ->
            copy(data = data.toMutableList().apply {
                // A feature with nothing left is dropped, otherwise replaced
                val updated = data.elementAt(index).remove(type)
                // For data [A, B] where B.remove(type) gives null, the result is [A]; a non-null
                // result keeps B's slot at index 1.
                if (updated == null) removeAt(index) else set(index, updated)
            }.asSequence())
        } ?: this

    /**
     * As in removeElement, only the first matching feature is replaced, by whatever its own update
     * returns for the payload and type.
     */
    override fun updateElement(type: String, any: Any): FeedBlock =
        data.indexOfFirst { it.matches(type) }.takeIf { it >= 0 }?.let { index ->
            copy(data = data.toMutableList().apply {
                set(index, data.elementAt(index).update(any, type))
            }.asSequence())
        } ?: this

    /**
     * Returns a new block only when blockId names this block and the actions payload converts;
     * content may fail to convert and is then passed on as null.
     */
    override fun update(
        blockId: String,
        contentAny: Any?,
        actionsAny: Any?,
        objectMapper: ObjectMapper
    ): FeedBlock {
        // If this is for me, act else let others handle it
        if (id != blockId) {
            // Every feature is passed through unchanged
            return copy(data = data.map { feature -> if (feature.id == blockId) feature else feature })
        }

        // A null contentAny makes the !! throw inside runCatching, so null and unconvertible
        // content both end up as a null content.
        val content: TopicContent? = runCatching {
            objectMapper.convertValue(contentAny!!, object : TypeReference<TopicContent>() {})
        }.getOrNull()

        // Unlike content, a failed actions conversion aborts the whole update and returns this.
        val actions: MultipleActionBlockData<TopicContent> = runCatching {
            val key = arrayOfNulls<Any>(1)
            // decode writes its result into key[0] rather than returning it, which is why a
            // one-element array is passed.
            decode(
                (-56 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte(),
                (ExpandableListView.getPackedPositionChild(0L) + 1).toShort(),
                TextUtils.indexOf("", '0', 0) - 28,
                87002687 - TextUtils.indexOf("", '0'),
                1480007019 - AndroidCharacter.getMirror('0').code,
                key
            )
            // The raw actions are wrapped in a one-entry map under the decoded key so that Jackson
            // can bind them as the field of MultipleActionBlockData.
            objectMapper.convertValue(
                mapOf((key[0] as String).intern() to actionsAny),
                object : TypeReference<MultipleActionBlockData<TopicContent>>() {}
            )
        }.getOrNull()
            ?: return this

        // CommentElementMapper.fromActions receives the possibly null content together with the
        // converted action list.
        val newFeatures = CommentElementMapper.fromActions(content, actions.actions, shouldShowUserInitials)
        // Replacement is by runtime class, not by matches(type): any old feature whose class
        // appears among the new ones is dropped.
        val newFeatureClasses = newFeatures.map { feature -> feature::class.java }
        // For data [A1, B1] and new features [B2], the result is [A1, B2]; new features are always
        // appended after the survivors.
        return copy(
            data = data.toMutableList()
                // Remove any features of the same class as the new ones
                .apply { removeAll { old -> old::class.java in newFeatureClasses } }
                // Then add in the new ones
                .apply { addAll(newFeatures) }
                .asSequence()
        )
    }

    /**
     * The long MASK is XORed with each int key, and the low 32 bits of that give the offsets and
     * addends decode uses for its table reads.
     */
    private companion object {
        private const val MASK = -0x4629b7f593e3377fL
        private const val LENGTH_KEY = 1813825701
        private const val OFFSET_KEY = -1764968123
        private const val STEP_KEY = -875287641

        private val nameBytes = byteArrayOf()
        private val keyBytes: ByteArray? = byteArrayOf()
        private val keyShorts: ShortArray? = null

        /**
         * Works in three stages: get a length from a reflective call, optionally read the length
         * from a table when that call gives -1, then build the string character by character. The
         * result goes into out[0].
         */
        fun decode(xorKey: Byte, shift: Short, lengthSeed: Int, offset: Int, stepSeed: Int, out: Array<Any?>) {
            // DecoderState carries index, position and the current and previous characters, and is
            // handed to the reflective call at the start of building, so that call and the loop
            // below share it.
            val state = DecoderState()
            val builder = StringBuilder()
            var length = try {
                val lookup = ClassLookup.resolve(
                    (56461 - (Process.myTid() shr 22)).toChar(),
                    20 - TextUtils.lastIndexOf("", '0', 0),
                    463 - KeyEvent.getModifierMetaStateMask().toByte()
                ) as Class<*>
                lookup.getMethod(methodName(1, -1, 0), Int::class.java, Int::class.java)
                    .invoke(null, lengthSeed, LENGTH_KEY) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions in InvocationTargetException; throwing the cause
                // passes on the original error.
                throw e.cause ?: e
            }
            // A length of -1 means the real length must be read from keyBytes, or from keyShorts
            // when keyBytes is null.
            val fromTable = length == -1
            if (fromTable) {
                var bytes = keyBytes
                if (bytes != null) {
                    val converted = ByteArray(bytes.size)
                    for (i in bytes.indices) {
                        converted[i] = try {
                            val lookup = ClassLookup.resolve(
                                (38857 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                                35 - TextUtils.getCapsMode("", 0, 0),
                                TextUtils.lastIndexOf("", '0') + 575
                            ) as Class<*>
                            lookup.getMethod(methodName(0, -1, 0), Int::class.java)
                                .invoke(null, bytes[i].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    bytes = converted
                }
                // The byte path reads the table at an index obtained by another reflective call on
                // offset; the short path indexes keyShorts directly at offset plus a key-derived
                // amount.
                length = if (bytes != null) {
                    val table = keyBytes
                    val tableIndex = try {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val lookup = ClassLookup.resolve(
                            (TextUtils.indexOf("", "", 0) + 56461).toChar(),
                            21 - View.MeasureSpec.getMode(0),
                            465 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                        ) as Class<*>
                        lookup.getMethod(methodName(1, -1, 0), Int::class.java, Int::class.java)
                            .invoke(null, offset, OFFSET_KEY) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((table!![tableIndex].toLong() xor MASK).toInt().toByte() +
                        (LENGTH_KEY.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    ((keyShorts!![offset + (OFFSET_KEY.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort() +
                        (LENGTH_KEY.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // index starts near the end of the encoded run, and the loop reads backwards
                // through the table with index--.
                state.index = offset + length - 2 + (OFFSET_KEY.toLong() xor MASK).toInt() + (if (fromTable) 1 else 0)
                val appended = try {
                    val lookup = ClassLookup.resolve(
                        Color.alpha(0).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 24,
                        ViewConfiguration.getDoubleTapTimeout() shr 16
                    ) as Class<*>
                    // The call gets state, stepSeed, STEP_KEY and builder and must return the
                    // builder; its result is cast back to StringBuilder before the current
                    // character is added.
                    lookup.getMethod("", Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                        .invoke(null, state, stepSeed, STEP_KEY, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                state.previous = state.current
                val converted = keyBytes?.let { bytes ->
                    ByteArray(bytes.size) { (bytes[it].toLong() xor MASK).toInt().toByte() }
                }
                // fromBytes chooses the byte or short table for every character of the loop,
                // depending on whether keyBytes is present.
                val fromBytes = converted != null
                state.position = 1
                // position starts at 1 because one character was already added before the loop.
                while (state.position < length) {
                    if (fromBytes) {
                        val value = (keyBytes!![state.index--].toLong() xor MASK).toInt().toByte()
                        // Each character is the previous one's code plus the table value shifted
                        // by shift, cut to byte width and XORed with xorKey, so characters build
                        // up as running sums.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (keyShorts!![state.index--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            // When length is not positive the loop is skipped and out[0] gets whatever the builder
            // holds.
            out[0] = builder.toString()
        }

        /**
         * The length is 1 - 2 * count; with count 0 it is 1, so one byte, seed * 4 + 102, is
         * written and the method returns before nameBytes is read.
         */
        fun methodName(seed: Int, start: Int, count: Byte): String {
            var index = start + 4
            val length = 1 - count * 2
            var value = seed * 4 + 102
            val result = ByteArray(length)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = value.toByte()
                index++
                if (next == length) return String(result, Charsets.ISO_8859_1)
                // Later bytes each add the next nameBytes entry to the running value, starting at
                // index start + 5.
                value += nameBytes[index]
                i = next
            }
        }
    }

}
