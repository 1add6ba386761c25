/*
 * Implements StopAction with contrast mode fixed off, so most color lookups return null, an
 * unspecified color, the caller's own style or one fixed packed color. componentColor also runs a
 * reflective check before returning an unspecified color. It reads a static time stamp and
 * compares it with a clock value, whose class and method names come from decodeString. When the
 * stamp is still fresh it reuses a stored pair of one-element int arrays; otherwise it rebuilds
 * the pair from a count, stores it and writes a new stamp. It then compares the pair's two slots,
 * while decodeName builds the reflected field and method names from the companion tables.
 */
package common

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

/**
 * Color scheme used while contrast mode is off: contrast colors fall back to the current style.
 */
class DefaultContrastColorScheme private constructor(isInContrastMode: Boolean) : StopAction {
    // Contrast mode stays off, whatever the constructor is given.
    private val contrastModeEnabled: Boolean = false

    /**
     * The marker is ignored and false is passed on, but the primary constructor does not store its
     * argument either; contrastModeEnabled stays false.
     */
    constructor(marker: Byte) : this(false)

    /**
     * Delegates with marker 0, which is equally ignored.
     */
    constructor() : this(0.toByte())

    /**
     * Gives no per-component color for any component or path.
     */
    override fun findColor(rawComponent: JsonNode, path: String): androidx.compose.ui.graphics.Color? {
        return null
    }

    /**
     * Always false, because the field it returns is fixed to false.
     */
    override fun isContrastModeEnabled(): Boolean {
        return contrastModeEnabled
    }

    override fun errorTextColor(): Long {
        // The value 4294659861 fits in 32 bits, so the 0xffffffff mask leaves it unchanged. The
        // shift by 32 then moves the ARGB word into the upper half of the packed value.
        return androidx.compose.ui.graphics.Color.fromValue((4294659861L.toULong() and 0xffffffffUL) shl 32)
    }

    override fun headingColor(): Long {
        // Same packed value as errorTextColor, so the two colors match.
        return androidx.compose.ui.graphics.Color.fromValue((4294659861L.toULong() and 0xffffffffUL) shl 32)
    }

    override fun defaultColor(): Long {
        // Returned for every call, leaving the choice of color to the caller.
        return androidx.compose.ui.graphics.Color.unspecified()
    }

    override fun resolveColor(rawComponent: JsonNode, path: String, fallbackColor: ContrastModeColor): Long {
        // Both the component data and fallbackColor are ignored here.
        return androidx.compose.ui.graphics.Color.unspecified()
    }

    /**
     * Checks the counter pair kept in hidden static fields, refreshing it when its time stamp is unset
     * or out of date, and crashes when the two counters differ. The color is always unspecified.
     */
    override fun componentColor(viewKey: String, fallbackComponentsRawJson: JsonNode): Long {
        // True when the stored stamp is unset (-1) or older than the clock by more than 1945. Any
        // reflective or decoding failure in this block is replaced by a bare RuntimeException,
        // which drops the original cause.
        val stale = try {
            // The lookup arguments come from platform calls given zero inputs. For example,
            // View.resolveSize(0, 0) is 0, so the third argument is 66.
            val stampHolder = ClassTable.lookup(
                View.resolveSizeAndState(0, 0, 0).toChar(),
                3 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                View.resolveSize(0, 0) + 66
            ) as Class<*>
            // nameSeed is 61, and 61 and 3 is 1, so b is 1 and b1 is -1. decodeName then gets a
            // lengthSeed of 1 and builds a 4-byte name.
            val b = (nameSeed and 3).toByte()
            val b1 = (-b).toByte()
            // getLong(null) reads a static field, so the stamp is shared by every instance in the
            // process.
            val stamp = stampHolder.getField(decodeName(b, b1.toShort(), (-b1).toByte().toInt())).getLong(null)
            if (stamp == -1L) {
                true
            } else {
                // The stamp stays fresh while the clock reads at most stamp + 1945.
                val expiry = stamp + 1945L
                val start = -905315795 - TextUtils.indexOf("", "", 0, 0)
                val firstChar = 444491258 - Color.red(0)
                val key = TextUtils.getOffsetAfter("", 0).toByte()
                val shift = (-80 - (Process.myPid() shr 22)).toShort()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val lengthSeed = -59 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                val className = arrayOfNulls<Any>(1)
                // Fills className[0]; the array is used as an out-parameter.
                decodeString(start, firstChar, key, shift, lengthSeed, className)
                // The decoded class supplies a static no-argument method, invoked with a null
                // receiver, whose Long result is the current clock value.
                val clock = Class.forName(className[0] as String)
                val start2 = -905315774 - Process.getGidForName("")
                val firstChar2 = 444491262 - TextUtils.indexOf("", "", 0)
                val uptimeMillis = SystemClock.uptimeMillis()
                val key2 = (1 - uptimeMillis.compareTo(0L)).toByte()
                val shift2 = (86 - View.resolveSize(0, 0)).toShort()
                val lengthSeed2 = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 59
                val methodName = arrayOfNulls<Any>(1)
                // Same decoding step with a second argument set, giving the method name.
                decodeString(start2, firstChar2, key2, shift2, lengthSeed2, methodName)
                expiry < (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val counters: Array<Any?>
        // Fresh stamp: the pair stored earlier by the rebuild branch is read back. The cast
        // assumes that field holds an Array whose entries are IntArrays.
        if (!stale) {
            val countersHolder = ClassTable.lookup(
                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 3,
                66 - TextUtils.getCapsMode("", 0, 0)
            ) as Class<*>
            val b = nameTable[5]
            @Suppress("UNCHECKED_CAST")
            counters = countersHolder.getField(decodeName(0, b.toShort(), (b - 2).toByte().toInt())).get(null) as Array<Any?>
        } else {
            // Stale stamp: builds a no-argument instance of a looked-up class. Reflection wraps
            // exceptions thrown inside the constructor, so the cause is rethrown to surface the
            // real error.
            val instance = try {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassTable.lookup(
                    ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 24192).toChar(),
                    17 - globalActionKeyTimeout.compareTo(0L),
                    145 - KeyEvent.getModifierMetaStateMask().toByte()
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // A lengthSeed of 0 makes decodeName return 5-byte names for the lookups below.
            val nameByte: Byte = 0
            // Calls a static method whose single parameter type is another looked-up class,
            // passing the new instance. The Int it returns becomes the expected value.
            val count = try {
                val args = arrayOf<Any?>(instance)
                val asFloat = TypedValue.complexToFloat(0)
                val countHolder = ClassTable.lookup(
                    (if (asFloat > 0.0f) 1 else if (asFloat == 0.0f) 0 else -1).toChar(),
                    3 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    66 - Color.green(0)
                ) as Class<*>
                val b1 = nameTable[5]
                countHolder.getMethod(
                    decodeName(nameByte, b1.toShort(), (b1 - 2).toByte().toInt()),
                    ClassTable.lookup(
                        (48779 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        34 - TextUtils.indexOf("", '0', 0, 0),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 69
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // Slot 0 starts at 0 and slot 1 holds the count. Both sit in their own IntArray so the
            // stored pair can be changed in place.
            counters = arrayOf<Any?>(IntArray(1), IntArray(1))
            (counters[0] as IntArray)[0] = 0
            (counters[1] as IntArray)[0] = count
            val first = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val asFloat = TypedValue.complexToFloat(0)
            val countersHolder = ClassTable.lookup(
                first,
                3 - (if (asFloat > 0.0f) 1 else if (asFloat == 0.0f) 0 else -1),
                66 - (Process.myPid() shr 22)
            ) as Class<*>
            val b1 = nameTable[5]
            // Stores the new pair in the static field that the fresh branch reads on later calls.
            countersHolder.getField(decodeName(nameByte, b1.toShort(), (b1 - 2).toByte().toInt())).set(null, counters)

            // Reads the clock again through the same decode-and-invoke pattern, giving the new
            // stamp.
            val now = try {
                val start = ExpandableListView.getPackedPositionGroup(0L) - 905315795
                val firstChar = TextUtils.getCapsMode("", 0, 0) + 444491258
                val key = (-16777216 - Color.rgb(0, 0, 0)).toByte()
                val asFloat1 = TypedValue.complexToFloat(0)
                val shift = ((if (asFloat1 > 0.0f) 1 else if (asFloat1 == 0.0f) 0 else -1) - 80).toShort()
                val lengthSeed = -59 - (ViewConfiguration.getTapTimeout() shr 16)
                val className = arrayOfNulls<Any>(1)
                decodeString(start, firstChar, key, shift, lengthSeed, className)
                val clock = Class.forName(className[0] as String)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val start2 = currentThreadTimeMillis.compareTo(-1L) - 905315774
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val firstChar2 = 444491261 - packedPositionForChild.compareTo(0L)
                val key2 = TextUtils.getOffsetAfter("", 0).toByte()
                val minVolume = AudioTrack.getMinVolume()
                val shift2 = (86 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toShort()
                val lengthSeed2 = (ViewConfiguration.getScrollDefaultDelay() shr 16) - 59
                val methodName = arrayOfNulls<Any>(1)
                decodeString(start2, firstChar2, key2, shift2, lengthSeed2, methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val elapsedCpuTime = Process.getElapsedCpuTime()
            // This holder and name come from the same derivation as the stamp read at the top.
            // Setting it here makes calls within the next 1945 clock units take the fresh branch.
            val stampHolder = ClassTable.lookup(
                (1 - elapsedCpuTime.compareTo(0L)).toChar(),
                ExpandableListView.getPackedPositionChild(0L) + 4,
                66 - Color.alpha(0)
            ) as Class<*>
            val b2 = (nameSeed and 3).toByte()
            val b3 = (-b2).toByte()
            stampHolder.getField(decodeName(b2, b3.toShort(), (-b3).toByte().toInt())).set(null, now)
        }

        // Right after a rebuild, actual is 0 because this method never increments slot 0. The
        // mismatch branch therefore runs whenever the count was nonzero.
        val expected = (counters[1] as IntArray)[0]
        val actual = (counters[0] as IntArray)[0]
        if (actual != expected) {
            // The ChecksumMismatch object is built with actual, expected and 4096, and the result
            // is not kept.
            ChecksumMismatch(actual, expected, 4096)
            // The !! on a null Int throws NullPointerException while the arguments are evaluated,
            // so the method stops here.
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        // Reached only when both slots agree.
        return androidx.compose.ui.graphics.Color.unspecified()
    }

    override fun contrastColor(currentStyle: Long, property: ContrastModeColor, inCurrentState: Boolean): Long {
        // contrastModeEnabled is fixed to false, so the caller's style is returned unchanged and
        // the when below is not reached.
        if (!contrastModeEnabled) {
            return currentStyle
        }

        // Having no else, this when compiles only while these eight branches cover every
        // ContrastModeColor. Adding an entry to that type needs a branch here.
        return when (property) {
            ContrastModeColor.Primary -> androidx.compose.ui.graphics.Color.fromValue((4294659861L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Foreground1 -> androidx.compose.ui.graphics.Color.fromValue((4293191403L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Foreground2 -> androidx.compose.ui.graphics.Color.fromValue((4289835960L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background1 -> androidx.compose.ui.graphics.Color.fromValue((4282335297L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background2 -> androidx.compose.ui.graphics.Color.fromValue((4281348918L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background3 -> androidx.compose.ui.graphics.Color.fromValue((4280624679L.toULong() and 0xffffffffUL) shl 32)
            ContrastModeColor.Background4 -> androidx.compose.ui.graphics.Color.fromValue((4279769370L.toULong() and 0xffffffffUL) shl 32)
            // 234881023 is already below 2^32, so leaving out the mask gives the same result as
            // the other branches.
            ContrastModeColor.Background5 -> androidx.compose.ui.graphics.Color.fromValue(234881023L.toULong() shl 32)
        }
    }

    override fun colorStyle(rawColorStyleHexColor: String, self: JsonNode, fallbackColor: ContrastModeColor): ColorStyle {
        // The hex string, node and fallback are ignored here.
        return ColorStyle.defaultStyle()
    }

    companion object {
        @JvmField
        val nameTable = byteArrayOf()

        @JvmField
        val nameSeed = 61

        /**
         * At most one table is used: decodeString reads byteTable when it is non-null and
         * shortTable otherwise. Each stored value is xored with 0x6c1cc881 when read.
         */
        private var shortTable: ShortArray? = null
        private var tableOffsetMask = 1508560210
        private var charBaseMask = -1986178330
        private var byteTable: ByteArray? = byteArrayOf()
        private var lengthMask = 1813825723

        // Decodes a hidden string into out[0]; only the low 32 bits (0x6c1cc881) of the 64-bit mask count.
        private fun decodeString(start: Int, firstChar: Int, key: Byte, shift: Short, lengthSeed: Int, out: Array<Any?>) {
            val state = DecoderState()
            val builder = StringBuilder()
            // Only the low 32 bits of the xor constant affect these Int masks. A result of -1
            // means the length is stored in the table at the start offset instead.
            var length = lengthSeed + (lengthMask xor 0x6c1cc881)
            // When the length comes from the table, this extra 1 later moves the read index past
            // the stored length entry.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var decoded = byteTable
                if (decoded != null) {
                    // The xored copy only decides the null checks. The reads below go back to
                    // byteTable and xor each element again.
                    val copy = ByteArray(decoded.size)
                    for (k in decoded.indices) {
                        copy[k] = (decoded[k].toInt() xor 0x6c1cc881).toByte()
                    }
                    decoded = copy
                }
                length = if (decoded != null) {
                    ((byteTable!![start + (tableOffsetMask xor 0x6c1cc881)].toInt() xor 0x6c1cc881).toByte()
                            + (lengthMask xor 0x6c1cc881)).toByte().toInt()
                } else {
                    ((shortTable!![start + (tableOffsetMask xor 0x6c1cc881)].toInt() xor 0x6c1cc881).toShort()
                            + (lengthMask xor 0x6c1cc881)).toShort().toInt()
                }
            }
            if (length > 0) {
                // The index starts at the last entry of the run and is decremented, so the table
                // entries are read backward.
                state.index = start + length - 2 + (tableOffsetMask xor 0x6c1cc881) + fromTable
                // The first character comes from firstChar plus the decoded base mask, not from
                // the table.
                state.current = (firstChar + (charBaseMask xor 0x6c1cc881)).toChar()
                builder.append(state.current)
                state.previous = state.current
                var decoded = byteTable
                if (decoded != null) {
                    val copy = ByteArray(decoded.size)
                    for (k in decoded.indices) {
                        copy[k] = (decoded[k].toInt() xor 0x6c1cc881).toByte()
                    }
                    decoded = copy
                }
                val useBytes = if (decoded != null) 1 else 0
                state.position = 1
                while (state.position < length) {
                    if (useBytes != 0) {
                        val b1 = (byteTable!![state.index--].toInt() xor 0x6c1cc881).toByte()
                        // Each new character equals the previous character's code plus ((entry +
                        // shift) truncated, xor key). This delta chain means one wrong entry
                        // shifts every later character.
                        state.current = (state.previous.code + ((b1 + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        // The same step on 16-bit entries, used only when byteTable is null.
                        val s1 = (shortTable!![state.index--].toInt() xor 0x6c1cc881).toShort()
                        state.current = (state.previous.code + ((s1 + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            // With a length of zero or less, the result is an empty string.
            out[0] = builder.toString()
        }

        // Rebuilds a reflected member name from the name table.
        private fun decodeName(lengthSeed: Byte, offset: Short, valueSeed: Int): String {
            // The name has 5 - lengthSeed bytes; a lengthSeed of 0 gives 5 and 1 gives 4.
            val length = 5 - lengthSeed
            // The first byte comes from valueSeed alone. Each later byte is the previous one minus
            // the table entry and minus 2.
            var value = 119 - valueSeed * 5
            var index = offset + 4
            val table = nameTable
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                position = 0
                value = index + -value - 2
            } else {
                position = 0
            }
            while (true) {
                // The index is incremented before any table read, so the first entry used is at
                // offset + 5.
                index++
                result[position] = value.toByte()
                if (position == last) {
                    // This String constructor sets the high byte of each char to 0, so every byte
                    // maps to a char from 0 to 255.
                    return java.lang.String(result, 0).toString()
                }
                position++
                value = value + -table[index] - 2
            }
        }
    }
}
