/*
 * Checks an integrity state before creating a new loader step, then marks the `SourceLoader`
 * consumed. The state array and a timestamp live in static fields of classes found through
 * `ClassTable` and reflection. A still-fresh cached state is reused; otherwise `refreshState`
 * rebuilds it from the application context and writes the state first and the stamp second. When
 * slot 0 and slot 1 of the state disagree, `create` passes the state to two reflected methods and
 * throws. The companion's decoders build class, method and field names at runtime from byte tables
 * and a key.
 */
package com.prirero.android.bottombar.data

import android.content.Context
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.prirero.android.models.ds.SourceLoader

import kotlin.math.sign

import common.ClassTable
import common.StringDecoder

internal class BottomNavItemBadgeLoad9(
    private val loader: SourceLoader,
) {
    /**
     * Verifies the stored integrity state before creating a new instance.
     */
    fun create(): BottomNavItemBadgeLoad9 {
        // The state comes from one of two sources: the cache when its stamp is recent, otherwise a
        // fresh build that is also written back to the cache.
        val state: Array<Any?>?
        if (isCachedStateValid()) {
            state = cachedState()
        } else {
            // With no application context available, the check is skipped and a plain instance is
            // returned.
            val context = applicationContext() ?: return BottomNavItemBadgeLoad9(loader)
            state = refreshState(context)
        }
        // Only element 0 of each `IntArray` is compared. A null state or a wrong slot type throws
        // here before any comparison.
        val expected = (state!![1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        // On a mismatch, both reflected calls run first. The `RuntimeException` carrying the
        // actual value is then thrown whatever those calls returned.
        if (actual != expected) {
            val results = ArrayList<Any?>()
            val first = try {
                val c = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                val index = 34 - TextUtils.indexOf("", "", 0, 0)
                val minVolume = AudioTrack.getMinVolume()
                (ClassTable.resolve(
                    c,
                    index,
                    (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 1330
                ) as Class<*>)
                    .getMethod("read", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                // Reflection wraps the target's exception, so its cause is rethrown to surface the
                // invoked method's own error.
                throw e.cause ?: e
            }
            results.add(first)
            val second = try {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ClassTable.resolve(
                    (elapsedRealtimeNanos.sign - 1).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 34,
                    1330 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(second)
            throw RuntimeException(actual.toString())
        }
        // Reached only when the two values match or when no context was found.
        return BottomNavItemBadgeLoad9(loader)
    }

    /**
     * Returns false when the stamp is unset or too old. Any `Exception` from the reflective
     * lookups becomes a `RuntimeException` with no message or cause.
     */
    private fun isCachedStateValid(): Boolean {
        try {
            val c = (55580 - TextUtils.getTrimmedLength("")).toChar()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val holder = ClassTable.resolve(
                c,
                15 - globalActionKeyTimeout.sign,
                (ViewConfiguration.getScrollBarSize() shr 8) + 132
            ) as Class<*>
            val b = (fieldNameTable[14] - 1).toByte()
            // The stamp field name is decoded with the same arguments `refreshState` uses when it
            // writes the stamp, so the read and the write pair up.
            val stamp = holder.getField(decodeFieldName(b, b.toInt(), fieldNameTable[14].toShort())).getLong(null)
            // A stamp of -1 marks a state that was never stored.
            if (stamp == -1L) {
                return false
            }
            val out = arrayOfNulls<Any>(1)
            decodeChars((ViewConfiguration.getPressedStateDuration() shr 16) + 1, charArrayOf(), out)
            val clock = Class.forName(out[0] as String)
            val out2 = arrayOfNulls<Any>(1)
            decodeChars((ViewConfiguration.getFadingEdgeLength() shr 16) + 1, charArrayOf(), out2)
            // The state is stale once more than 1911 clock units have passed. For example, with
            // stamp 1000, a reading of 3000 fails (2911 < 3000) and a reading of 2500 passes.
            if (stamp + 1911L < (clock.getDeclaredMethod(out2[0] as String).invoke(null) as Long)) {
                return false
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        return true
    }

    private fun cachedState(): Array<Any?>? {
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val maxVolume = AudioTrack.getMaxVolume()
        val holder = ClassTable.resolve(
            (55580 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)).toChar(),
            15 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
            (ViewConfiguration.getScrollBarSize() shr 8) + 132
        ) as Class<*>
        val b = fieldNameTable[14]
        // The decode arguments `(b, b, b - 1)` match the state write in `refreshState`; the stamp
        // field uses the swapped `(b - 1, b - 1, b)`.
        return holder.getField(decodeFieldName(b, b.toInt(), (b - 1).toByte().toShort())).get(null) as Array<Any?>?
    }

    /**
     * Calls a reflectively found no-argument static method that returns a `Context`. A null result
     * passes through as null; otherwise it is narrowed to its application context.
     */
    private fun applicationContext(): Context? {
        val out = arrayOfNulls<Any>(1)
        decodeChars(1 - (ViewConfiguration.getJumpTapTimeout() shr 16), charArrayOf(), out)
        val holder = Class.forName(out[0] as String)
        val out2 = arrayOfNulls<Any>(1)
        decodeChars((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1, charArrayOf(), out2)
        var context = holder.getMethod(out2[0] as String).invoke(null) as Context?
        if (context != null) {
            context = context.applicationContext
        }
        return context
    }

    /**
     * Computes a checksum of this instance, builds a new state from the context and that checksum,
     * and caches both the state and the current clock reading.
     */
    private fun refreshState(context: Context): Array<Any?>? {
        val checksum = try {
            val b = (-classNameTable[32]).toByte()
            val b1 = classNameTable[25]
            val b2 = classNameTable[9]
            val out = arrayOfNulls<Any>(1)
            decodeClassName(b.toShort(), b1.toInt(), b2.toShort(), out)
            val checksumClass = Class.forName(out[0] as String)
            val b3 = (classNameTable[30] + 1).toByte()
            val b4 = (-classNameTable[31]).toByte()
            val b5 = classNameTable[9]
            val out2 = arrayOfNulls<Any>(1)
            decodeClassName(b3.toShort(), b4.toInt(), b5.toShort(), out2)
            // The checksum method takes this instance as its single `Any` argument and must return
            // an `Int`.
            checksumClass.getMethod(out2[0] as String, Any::class.java).invoke(null, this) as Int
        } catch (e: Throwable) {
            // Unwraps reflection failures so callers see the underlying exception.
            throw e.cause ?: e
        }
        val state = try {
            // The argument order must match `types` below: a decoded class type first, then two
            // `Int` parameters.
            val args = arrayOf<Any?>(context, checksum, 4)
            val b = (-methodNameTable[6]).toByte()
            val target = Class.forName(decodeMethodName(b.toInt(), (b - 1).toByte().toInt(), (-methodNameTable[6]).toByte()))
            val b1 = (methodNameTable[6] + 1).toByte()
            val b2 = (-methodNameTable[6]).toByte()
            val name = decodeMethodName(b1.toInt(), b2.toInt(), (b2 - 1).toByte())
            val b3 = classNameTable[25]
            val b4 = classNameTable[25]
            val out = arrayOfNulls<Any>(1)
            decodeClassName(b3.toShort(), (b3.toInt() or 0x25).toByte().toInt(), b4.toShort(), out)
            val types = arrayOf<Class<*>>(Class.forName(out[0] as String), Int::class.java, Int::class.java)
            target.getMethod(name, *types).invoke(null, *args) as Array<Any?>?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val holder = ClassTable.resolve(
            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 55580).toChar(),
            14 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            132 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        ) as Class<*>
        val b = fieldNameTable[14]
        // The state is stored before the stamp. If the clock read below fails, the old stamp
        // remains, so the next check may still rebuild the state.
        holder.getField(decodeFieldName(b, b.toInt(), (b - 1).toByte().toShort())).set(null, state)
        val now = try {
            val out = arrayOfNulls<Any>(1)
            decodeChars(1 - View.MeasureSpec.getSize(0), charArrayOf(), out)
            val clock = Class.forName(out[0] as String)
            val out2 = arrayOfNulls<Any>(1)
            decodeChars(KeyEvent.keyCodeFromString("") + 1, charArrayOf(), out2)
            clock.getDeclaredMethod(out2[0] as String).invoke(null) as Long
        } catch (e: Exception) {
            // A clock failure surfaces as a bare `RuntimeException`, after the new state has
            // already been cached.
            throw RuntimeException()
        }
        val stampHolder = ClassTable.resolve(
            (AndroidCharacter.getMirror('0').code + 55532).toChar(),
            View.combineMeasuredStates(0, 0) + 14,
            AndroidCharacter.getMirror('0').code + 84
        ) as Class<*>
        val b2 = (fieldNameTable[14] - 1).toByte()
        // The stamp is written with the same field-name arguments that `isCachedStateValid` reads.
        stampHolder.getField(decodeFieldName(b2, b2.toInt(), fieldNameTable[14].toShort())).set(null, now)
        return state
    }

    suspend operator fun invoke() {
        // `create` runs the check and returns a new instance on the same loader, so `markConsumed`
        // acts on this loader.
        create().invokeSuspend()
    }

    suspend fun invokeSuspend() {
        loader.markConsumed()
    }

    companion object {
        @JvmField val methodNameTable: ByteArray = byteArrayOf()

        @JvmField val methodNameSeed: Int = 22

        @JvmField val fieldNameTable: ByteArray = byteArrayOf()

        @JvmField val fieldNameSeed: Int = 154

        private var classNameTable: ByteArray = byteArrayOf()

        @JvmField val classNameSeed: Int = 164

        /**
         * The key is XORed with a fixed constant before use, and the result serves both as the
         * `copyValueOf` argument and as the per-position mask in `decodeChars`.
         */
        private var charKey: Long = -526684809021271098L

        /**
         * From index 4 onward, each char is XORed with one of the first four chars (chosen by
         * index mod 4) and with `(index - 4)` times the derived key. Only the text after those
         * four chars is returned, through `out[0]`.
         */
        private fun decodeChars(count: Int, chars: CharArray, out: Array<Any?>) {
            val decoder = StringDecoder()
            val decoded = StringDecoder.copyValueOf(charKey xor 0x32060c121826974fL, chars, count)
            decoder.index = 4
            while (decoder.index < decoded.size) {
                decoder.offset = decoder.index - 4
                decoded[decoder.index] = (decoded[decoder.index].code.toLong()
                        xor decoded[decoder.index % 4].code.toLong()
                        xor (decoder.offset * (charKey xor 0x32060c121826974fL))).toInt().toChar()
                decoder.index++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /**
         * The output has `28 - b * 23` bytes; `b = 1` gives 5. The first byte is `119 - s * 37`,
         * and each later byte is the previous one minus the next table entry, read from `i * 27 +
         * 4` onward.
         */
        private fun decodeFieldName(b: Byte, i: Int, s: Short): String {
            val length = 28 - b * 23
            val table = fieldNameTable
            var index = i * 27 + 4
            var value = 119 - s * 37
            val result = ByteArray(length)
            var position = 0
            if (table == null) {
                var next = index
                next++
                value = -index + value
                index = next
            }
            while (true) {
                result[position] = value.toByte()
                if (++position == length) {
                    // Bytes map one-to-one to chars under ISO-8859-1, so no byte value is
                    // rejected.
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = table[index]
                index++
                value = -step + value
            }
        }

        /**
         * The output has `i1 * 4 + 16` bytes and starts from `b * 38 + 73`. Each later byte adds
         * the next table entry, read from `19 - i * 15` onward.
         */
        private fun decodeMethodName(i: Int, i1: Int, b: Byte): String {
            val length = i1 * 4 + 16
            var index = 19 - i * 15
            val table = methodNameTable
            var value = b * 38 + 73
            val result = ByteArray(length)
            var position = 0
            if (table == null) {
                index++
                value = length + value
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = table[index]
                index++
                position = next
                value = step + value
            }
        }

        /**
         * The output has `23 - s1 * 7` bytes and starts at `s + 97`. Each later byte subtracts the
         * next table entry from index `41 - i` and a further 4; the result is written to `out[0]`.
         */
        private fun decodeClassName(s: Short, i: Int, s1: Short, out: Array<Any?>) {
            var value = s + 97
            val length = 23 - s1 * 7
            var index = 41 - i
            val table = classNameTable
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = last - value - 4
                index++
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value - table[index] - 4
                index++
            }
        }
    }
}
