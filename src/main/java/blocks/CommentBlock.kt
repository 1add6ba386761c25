/*
 * Treats a comment feed block as a value: each change to its elements returns a new CommentBlock
 * made by copyWith, or the same instance when nothing applies. add, remove and update first find
 * an element with matches(elementId), then rebuild the list. The server-driven update converts raw
 * content and actions with Jackson, wrapping the actions under a key from decryptString, and swaps
 * in the elements that CommentElementMapper builds. The companion's decryptString and
 * decodeMethodName find helper methods through ClassTable and reflection, and share its mutable
 * fields.
 */
package blocks

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import kotlin.sequences.Sequence

/**
 * Holds the block's elements as a Sequence. shouldShowUserInitials is passed to
 * CommentElementMapper for every element the block creates.
 */
data class CommentBlock(
    override val id: String,
    override val data: Sequence<BlockElement>,
    override val theme: JsonNode,
    val blockAction: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean,
    val authorId: String?,
) : FeedBlock(id, data, theme) {

    override fun addElement(elementId: String, value: Any): FeedBlock {
        // Adding is refused for duplicates: if any existing element already matches elementId, the
        // block comes back unchanged.
        for (feature in data) {
            if (feature.matches(elementId)) return this
        }
        // Only InlineBlockInfo values can become elements. Any other value type falls through and
        // returns this.
        if (value is InlineBlockInfo) {
            val newFeature = CommentElementMapper.fromInlineBlock(value, shouldShowUserInitials, value.getAuthorId())

            // The mapper may return null for an inline block it cannot map, and that also leaves
            // the block unchanged.
            if (newFeature != null) {
                val newFeatures = data.toMutableList()
                newFeatures += newFeature
                // The new element goes at the end, after all existing ones.
                return copyWith(this, newFeatures.asSequence())
            }
        }

        return this
    }

    override fun update(blockId: String, rawContent: Any?, rawActions: Any?, objectMapper: ObjectMapper): FeedBlock {
        // Only an update aimed at this block's id rebuilds from content and actions. Other ids go
        // to the else branch.
        if (id == blockId) {
            val content: CommentContent? = if (rawContent != null) {
                    // Any conversion failure is swallowed, so content is null and the mapper
                    // receives null content rather than an exception.
                    try { objectMapper.convertValue(rawContent, object : TypeReference<CommentContent>() {}) } catch (e: Throwable) { null }
            } else {
                null
            }

            val actionData = try {
                // decryptString writes its result into this one-slot array instead of returning
                // it.
                val keyOut = arrayOfNulls<Any>(1)
                decryptString(SystemClock.currentThreadTimeMillis().compareTo(-1L) + 126, null, byteArrayOf(), null, keyOut)
                // The string from keyOut is the single map key under which rawActions is nested,
                // so Jackson can read them as MultipleActionBlockData. A failure anywhere in this
                // try, including a cast of a missing key, makes actionData null.
                objectMapper.convertValue(mapOf((keyOut[0] as String).intern() to rawActions), object : TypeReference<MultipleActionBlockData<CommentContent>>() {})
            } catch (e: Throwable) { null }

            // If the actions cannot be read, the block is returned unchanged even when content
            // converted.
            if (actionData != null) {
                val newFeatures = CommentElementMapper.fromActions(content, actionData.getActions(), shouldShowUserInitials)
                // Elements are replaced by class. For example, if the new list holds one element
                // of class A, every old element of class A is dropped, other classes are kept, and
                // the new elements are appended at the end.
                val existingFeaturesToRemove = newFeatures.map { it.javaClass }

                val oldFeatures = data.toMutableList()

                oldFeatures.removeAll { it.javaClass in existingFeaturesToRemove }
                oldFeatures.addAll(newFeatures)

                return copyWith(this, oldFeatures.asSequence())
            }

            return this
        } else {
            // Updates aimed at another block leave the elements as they are
            return copyWith(this, data.map { if (it.id == blockId) it else it })
        }
    }

    override fun removeElement(elementId: String): FeedBlock {
        // Only the first matching element is affected.
        val targetIndex = data.indexOfFirst { it.matches(elementId) }

        if (targetIndex < 0) return this
        val newFeatures = data.toMutableList()
        // remove returns either a reduced element kept at the same index, or null, meaning the
        // whole element is dropped from the list.
        val newFeature = data.elementAt(targetIndex).remove(elementId)
        if (newFeature != null) {
            newFeatures[targetIndex] = newFeature
        } else {
            newFeatures.removeAt(targetIndex)
        }

        return copyWith(this, newFeatures.asSequence())
    }

    override fun updateElement(elementId: String, value: Any): FeedBlock {
        val targetIndex = data.indexOfFirst { it.matches(elementId) }

        if (targetIndex < 0) return this
        val newFeatures = data.toMutableList()
        // The element at the first match is replaced in place by whatever update returns.
        val newFeature = data.elementAt(targetIndex).update(value, elementId)
        newFeatures[targetIndex] = newFeature

        return copyWith(this, newFeatures.asSequence())
    }

    companion object {
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()

        /**
         * charTable, useByteInput, useCharInput and decryptKey steer every decryptString call. The
         * flags pick which input array it reads.
         */
        private var charTable: CharArray? = charArrayOf()
        private var useByteInput = true
        private var useCharInput = true
        private var decryptKey = 277481549

        /**
         * Copies every field except the elements, which are replaced by the given sequence.
         */
        private fun copyWith(that: CommentBlock, features: Sequence<BlockElement>): CommentBlock {
            return create(that.id, features, that.theme, that.blockAction, that.shouldShowUserInitials, that.authorId)
        }

        private fun create(
            id: String,
            data: Sequence<BlockElement>,
            theme: JsonNode,
            blockAction: AppScriptInfo?,
            shouldShowUserInitials: Boolean,
            authorId: String?,
        ) = CommentBlock(id, data, theme, blockAction, shouldShowUserInitials, authorId)

        // Decodes an encoded string and stores it in out[0]
        private fun decryptString(offset: Int, chars: CharArray?, bytes: ByteArray, ints: IntArray?, out: Array<Any?>) {
            val cursor = DecryptCursor()
            var table = charTable
            // A non-null table is mapped char by char through a reflectively found static method
            // taking an int. The result only replaces the local table for this call; the charTable
            // field is not reassigned.
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    decoded[index] = try {
                        val tableClass = ClassTable.lookup(
                            (2687 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                            4 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                            439 - Color.argb(0, 0, 0, 0),
                        ) as Class<*>
                        tableClass.getMethod(decodeMethodName(0, 3, 0), Int::class.javaPrimitiveType)
                            .invoke(null, table[index].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception, so its cause is rethrown to let
                        // callers see the original error.
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }

            val key = try {
                val keyClass = ClassTable.lookup(
                    View.MeasureSpec.getMode(0).toChar(),
                    3 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    922 - Process.getElapsedCpuTime().compareTo(0L),
                ) as Class<*>
                // The working key is decryptKey passed through another reflectively found static
                // int method.
                keyClass.getMethod(decodeMethodName(0, 1, 0), Int::class.javaPrimitiveType)
                    .invoke(null, decryptKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Paths are tried in order: bytes first while useByteInput is set, then chars, then
            // ints. Whichever path is taken, its array must be non-null.
            if (useByteInput) {
                cursor.length = bytes.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // The input is read back to front. Each value shifted by offset indexes the
                    // table, and key is subtracted from the char found there.
                    result[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    try {
                        val cursorClass = ClassTable.lookup(
                            (29934 - View.combineMeasuredStates(0, 0)).toChar(),
                            (ViewConfiguration.getTapTimeout() shr 16) + 3,
                            View.resolveSize(0, 0) + 836,
                        ) as Class<*>
                        // Nothing else in this loop changes cursor.index, so the loop ends only if
                        // this reflective call advances the cursor.
                        cursorClass.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }

            if (useCharInput) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // The char path subtracts offset from each char code, where the byte path adds
                    // it.
                    result[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                    try {
                        val cursorClass = ClassTable.lookup(
                            (View.MeasureSpec.getMode(0) + 29934).toChar(),
                            3 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            -16776380 - Color.rgb(0, 0, 0),
                        ) as Class<*>
                        cursorClass.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }

            // The int path advances cursor.index itself rather than through reflection.
            val values = ints!!
            cursor.length = values.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] = (table!![values[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        // Builds the name of a method that is looked up reflectively
        private fun decodeMethodName(seed: Byte, offset: Int, step: Short): String {
            var current = 68 - offset
            var position = 4 - step * 2
            val source = NAME_BYTES
            // With seed 0 the size is 1, so the loop writes a single byte derived from offset and
            // returns before NAME_BYTES is read.
            val size = 1 - seed * 3
            val result = ByteArray(size)
            var written = 0
            if (source == null) {
                current += position++
            }
            while (true) {
                val next = written + 1
                result[written] = current.toByte()
                if (next == size) {
                    // The bytes are turned into a String using the high-byte constructor with 0,
                    // so each byte becomes one char.
                    return java.lang.String(result, 0).toString()
                }
                current += source[position]
                position++
                written = next
            }
        }
    }
}
