/*
 * Runs a consistency check before reading the executor's idling resource. The check gets a pair of
 * stored int arrays, from a cache in static fields of a class found at runtime, or, when that
 * cache is unset or stale, by calling a runtime-resolved method with the application context and a
 * token, then caching the result with a timestamp. Class, field and method names are built at
 * runtime by three decoders from the companion's tables. When the first elements of the two arrays
 * differ, the check throws.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.appscripts.AppScriptsExecutor
import o.OverwritingInputMerger
import o.WorkInfo

class ReflectiveCallRunner(private val executor: AppScriptsExecutor) {

    /**
     * The check runs first, so when it throws, the idling resource is never read; the property's
     * value is discarded.
     */
    suspend fun run() {
        reflectiveCall()
        executor.espressoIdlingResource
    }

    // Integrity check: the two stored values must match, otherwise the call is aborted
    private fun reflectiveCall() {
        // fastPath returning null falls back to slowPath; when both are null the check is skipped
        // without error.
        val values = fastPath() ?: slowPath() ?: return
        // Only the first element of each array is compared. Example: [[5], [5]] passes, while
        // [[5], [7]] throws with the message "5".
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            // Built with the actual value, the expected value and 4 just before the exception.
            OverwritingInputMerger(actual, expected, 4)
            throw RuntimeException(actual.toString())
        }
    }

    // Returns the cached values while their timestamp is recent; null when they have to be recomputed
    private fun fastPath(): Array<Any?>? {
        // A timestamp of -1 means nothing is cached. Otherwise it is stale when more than 1882
        // units behind the runtime clock method: timestamp 10000 with clock 11883 gives 11882 <
        // 11883 and returns null, while clock 11882 proceeds.
        try {
            val holder = WorkInfo.State.AudioAttributesCompatParcelizer(
                    ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 6360).toChar(),
                    28 - (Process.myPid() shr 22),
                    104 - (Process.myPid() shr 22)
            ) as Class<*>
            val b = fieldNameData[20]
            // The arguments that build this field name must match those in slowPath's timestamp
            // write, or the two paths use different fields.
            val timestamp = holder.getField(
                    decodeString(b.toShort(), b, (b.toInt() or 0x1b).toByte().toShort())
            ).getLong(null)
            if (timestamp == -1L) {
                return null
            }
            val clockClass = Class.forName(
                    decodeTable(175 - AndroidCharacter.getMirror('0').code, byteArrayOf(), null, null)
            )
            val clockMethod = decodeTable(View.combineMeasuredStates(0, 0) + 127, byteArrayOf(), null, null)
            if (timestamp + 1882L < clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long) {
                return null
            }
        } catch (e: Exception) {
            // Any lookup failure becomes a bare RuntimeException without its cause, rather than
            // falling back to slowPath.
            throw RuntimeException()
        }

        val scrollFriction = ViewConfiguration.getScrollFriction()
        val cacheHolder = WorkInfo.State.AudioAttributesCompatParcelizer(
                (6360 - TextUtils.getOffsetAfter("", 0)).toChar(),
                28 - ((Process.getThreadPriority(0) + 20) shr 6),
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 103
        ) as Class<*>
        val b = (-fieldNameData[27]).toByte()
        val b1 = (fieldNameSeed and 0x28).toByte()
        // Reads the same cache field that slowPath writes, because both build its name from
        // identical arguments.
        return cacheHolder.getField(
                decodeString(b.toShort(), b1, (b1.toInt() shl 1).toByte().toShort())
        ).get(null) as Array<Any?>
    }

    // Recomputes the values from the application context and caches them with the current time;
    // null when no context is available
    private fun slowPath(): Array<Any?>? {
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val contextClass = Class.forName(
                decodeTable(
                        (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 126,
                        byteArrayOf(),
                        null,
                        null
                )
        )
        val contextMethod = decodeTable(127 - Color.argb(0, 0, 0, 0), byteArrayOf(), null, null)
        val rawContext = contextClass.getMethod(contextMethod).invoke(null)
        // Without an application context there is nothing to compute, so the check is skipped.
        val context = (rawContext as Context?)?.applicationContext ?: return null

        val token = try {
            val b = (classNameData!![5] - 1).toByte()
            val helperClass = Class.forName(decodeBytes(b, b.toShort(), (b.toInt() or 0xe).toByte()))
            val b2 = classNameData!![5]
            val b3 = (-classNameData!![5]).toByte()
            // The token comes from a helper method given this runner as its only argument.
            helperClass.getMethod(
                    decodeBytes(b2, (b2 - 1).toByte().toShort(), b3),
                    Any::class.java
            ).invoke(null, this) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // The values are computed from the application context and the token, and are returned
        // even when they fail the comparison.
        val values = try {
            (WorkInfo.State.AudioAttributesCompatParcelizer(
                    (6360 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                    Color.green(0) + 28,
                    104 - TextUtils.getOffsetBefore("", 0)
            ) as Class<*>).getMethod(
                    decodeString(
                            (fieldNameSeed and 0x36).toByte().toShort(),
                            fieldNameData[31],
                            fieldNameData[20].toShort()
                    ),
                    Context::class.java,
                    Int::class.javaPrimitiveType
            ).invoke(null, context, token) as Array<Any?>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val cacheHolder = WorkInfo.State.AudioAttributesCompatParcelizer(
                (6361 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 28,
                Color.green(0) + 104
        ) as Class<*>
        val b = (-fieldNameData[27]).toByte()
        val b1 = (fieldNameSeed and 0x28).toByte()
        // Values are stored before the timestamp, so a failure while reading the clock below
        // leaves the new values under the previous timestamp.
        cacheHolder.getField(
                decodeString(b.toShort(), b1, (b1.toInt() shl 1).toByte().toShort())
        ).set(null, values)

        val now = try {
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val clockClass = Class.forName(
                    decodeTable(
                            128 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            byteArrayOf(),
                            null,
                            null
                    )
            )
            val clockMethod = decodeTable(126 - ExpandableListView.getPackedPositionChild(0L), byteArrayOf(), null, null)
            clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val maxVolume = AudioTrack.getMaxVolume()
        val timeHolder = WorkInfo.State.AudioAttributesCompatParcelizer(
                (6359 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                28 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 103
        ) as Class<*>
        val b2 = fieldNameData[20]
        // Written last; from then on fastPath serves the cache until 1882 clock units have passed.
        timeHolder.getField(
                decodeString(b2.toShort(), b2, (b2.toInt() or 0x1b).toByte().toShort())
        ).set(null, now)

        return values
    }

    // Decodes a name from the masked character table, read in reverse index order
    private fun decodeTable(offset: Int, byteIndices: ByteArray?, charIndices: CharArray?, intIndices: IntArray?): String {
        val state = DecodeState()
        var table = charTable
        if (table != null) {
            val length = table.size
            val unmasked = CharArray(length)
            for (i in 0 until length) {
                // Only the low 16 bits of TABLE_KEY reach the result, because toChar keeps 16
                // bits; charTable itself is left unchanged.
                unmasked[i] = (table[i].code.toLong() xor TABLE_KEY).toInt().toChar()
            }
            table = unmasked
        }
        // Truncated to the low 32 bits of the key combined with tableOffset.
        val shift = (TABLE_KEY xor tableOffset.toLong()).toInt()
        if (useByteIndices) {
            state.count = byteIndices!!.size
            val out = CharArray(state.count)
            state.position = 0
            while (state.position < state.count) {
                out[state.position] = (table!![byteIndices[state.count - 1 - state.position] + offset].code - shift).toChar()
                state.position++
            }
            return String(out)
        }
        if (useCharIndices) {
            state.count = charIndices!!.size
            val out = CharArray(state.count)
            state.position = 0
            while (state.position < state.count) {
                out[state.position] = (table!![charIndices[state.count - 1 - state.position].code - offset].code - shift).toChar()
                state.position++
            }
            return String(out)
        }
        state.count = intIndices!!.size
        val out = CharArray(state.count)
        state.position = 0
        while (state.position < state.count) {
            out[state.position] = (table!![intIndices[state.count - 1 - state.position] - offset].code - shift).toChar()
            state.position++
        }
        return String(out)
    }

    // Builds a field or method name from the running sum over fieldNameData
    private fun decodeString(s: Short, b: Byte, s1: Short): String {
        // The first byte is b + 65 and the length is s1 + 4; each later byte adds
        // fieldNameData[index] + 2, starting at index 26 - s and rising by one. Every value is
        // truncated to a byte.
        var value = b + 65
        val length = s1 + 4
        val bytes: ByteArray? = fieldNameData
        var index = 26 - s
        val out = ByteArray(length)
        var position = -1
        val last = length - 1
        if (bytes == null) {
            value = last + value + 2
            index++
            position = -1
        }
        while (true) {
            position++
            out[position] = value.toByte()
            if (position == last) {
                // This constructor maps each byte to a char with a zero high byte, so each char
                // equals byte and 0xFF.
                return java.lang.String(out, 0).toString()
            }
            value = value + bytes!![index] + 2
            index++
        }
    }

    // Builds a class or method name from the running difference over classNameData
    private fun decodeBytes(b: Byte, s: Short, b1: Byte): String {
        val bytes = classNameData
        // Length is 16 - 2s, so s = 7 gives two bytes. The first byte is 106 - b, and index rises
        // before each byte, so the first subtraction uses classNameData[b1 + 5].
        val length = 16 - s * 2
        var value = 106 - b
        var index = b1 + 4
        val out = ByteArray(length)
        val last = length - 1
        var position = 0
        if (bytes == null) {
            value = index - value + 2
        }
        while (true) {
            index++
            out[position] = value.toByte()
            val next = position + 1
            if (position == last) {
                return java.lang.String(out, 0).toString()
            }
            // Each later byte subtracts the next table entry and adds 2.
            value = value - bytes!![index] + 2
            position = next
        }
    }

    companion object {
        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldNameSeed = 223

        private var classNameData: ByteArray? = byteArrayOf()

        @JvmField
        val checkTag = 99

        /**
         * Both index flags start true, so decodeTable reads byte indices unless these are changed.
         */
        private var useByteIndices = true
        private var charTable: CharArray? = charArrayOf()
        private var useCharIndices = true
        private var tableOffset = 277481610

        /**
         * The unsigned literal keeps its bit pattern when converted to Long.
         */
        private val TABLE_KEY = 0xd25b1611108a08deUL.toLong()
    }
}
