/*
 * Wraps one boolean, ok, bound to the JSON property ok, and makes equals run a verification pass
 * before the ordinary field comparison. The companion object holds byte tables, seeds and a masked
 * key schedule. Three running-sum decoders and a block decoder turn these into class, field and
 * method names for reflective lookups. Equals reads a long stamp from a static field. If the stamp
 * is current, it reuses a cached results array. Otherwise it gets an application Context, derives
 * an int from this instance, fetches a new results array, and stores it and a new stamp back. It
 * then compares the first ints of two result entries and throws on a mismatch. Only ok feeds
 * hashCode and toString.
 */
package com.prirero.android.activation.data

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.annotation.JsonProperty
import guard.CipherState
import guard.ClassResolver

/**
 * Two instances with equal ok are equal, but the verification in equals runs first, so a
 * comparison can throw instead of returning.
 */
data class DsAccountLoginPasswordRecoveryResponse(@JsonProperty("ok") val ok: Boolean = false) {
    companion object {
        /**
         * Stored masked, so decryptString never uses it as is: each call builds an unmasked copy
         * and leaves this array unchanged.
         */
        private var keySchedule1: IntArray? = null
        /**
         * Read by decodeNameFromData, which adds successive entries to a running value, and by
         * equals at index 6 to derive that decoder's seeds.
         */
        @JvmField val stringDataBytes: ByteArray = byteArrayOf()
        @JvmField val stringDataSeed: Int = 245
        /**
         * Read by decodeNameFromKeys, which adds successive entries to a running value, and by
         * equals at index 14 to derive that decoder's seeds.
         */
        @JvmField val stringKeyBytes: ByteArray = byteArrayOf()
        @JvmField val stringKeySeed: Int = 211
        /**
         * Read by decodeIntoArray, which subtracts successive entries, and by equals at indices 9,
         * 25, 31 and 32 to derive seeds.
         */
        private var encodedBytes: ByteArray = byteArrayOf()
        @JvmField val encodedSeed: Int = 55

        private fun initKeySchedule1() {
            keySchedule1 = intArrayOf()
        }

        /**
         * Runs when the companion loads, so keySchedule1 is set before decryptString asserts it is
         * non-null.
         */
        init {
            initKeySchedule1()
        }

        // Decodes packed 32-bit blocks with a 16-round Feistel network; the first `length` chars go to out[0]
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            // The CipherState object carries the loop index and the two 32-bit halves from one
            // round to the next.
            val state = CipherState()
            val cs = CharArray(4)
            // Holds two chars per input int, because each int splits into a high and a low 16-bit
            // char: a 4-int input gives 8 chars.
            val cs2 = CharArray(data.size shl 1)
            var decryptedKeySchedule: IntArray? = keySchedule1
            if (decryptedKeySchedule != null) {
                val source: IntArray = decryptedKeySchedule
                // Each entry is XORed with the 64-bit constant and then truncated back to 32 bits,
                // so only the low half of the constant affects the result.
                decryptedKeySchedule = IntArray(source.size) { (source[it].toLong() xor 0x3a8bd0f99a39e15fL).toInt() }
            }
            // Works on a copy, so the array passed to advanceKeys belongs to this call only.
            val keySchedule = decryptedKeySchedule!!.clone()
            state.index = 0
            // Each block reads two ints, data[index] and data[index + 1], so data is expected to
            // hold an even number of ints.
            while (state.index < data.size) {
                cs[0] = (data[state.index] shr 16).toChar()
                cs[1] = data[state.index].toChar()
                cs[2] = (data[state.index + 1] shr 16).toChar()
                cs[3] = data[state.index + 1].toChar()
                // The chars keep the low 16 bits, so (high shl 16) + low rebuilds the word:
                // 0x00010002 becomes chars 1 and 2, then 0x00010002 again.
                state.left = (cs[0].code shl 16) + cs[1].code
                state.right = (cs[2].code shl 16) + cs[3].code
                CipherState.advanceKeys(keySchedule)
                // Sixteen Feistel rounds use keys 0 to 15. Each round XORs left with the round
                // key, mixes left into right, then swaps the halves.
                for (i in 0..15) {
                    state.left = state.left xor keySchedule[i]
                    state.right = CipherState.mix(state.left) xor state.right
                    state.left = state.right.also { state.right = state.left }
                }
                // Undoes the final round's swap before XORing in keys 16 and 17, so the schedule
                // must have at least 18 entries.
                state.left = state.right.also { state.right = state.left }
                state.right = state.right xor keySchedule[16]
                state.left = state.left xor keySchedule[17]
                // Unsigned shifts split each decoded half back into two 16-bit chars without sign
                // bits leaking into the high char.
                cs[0] = (state.left ushr 16).toChar()
                cs[1] = state.left.toChar()
                cs[2] = (state.right ushr 16).toChar()
                cs[3] = state.right.toChar()
                // Called a second time after each block, so advanceKeys runs twice per block.
                CipherState.advanceKeys(keySchedule)
                // The block that starts at int index 2k fills chars 4k to 4k+3, because shl 1
                // doubles the int index.
                cs2[state.index shl 1] = cs[0]
                cs2[(state.index shl 1) + 1] = cs[1]
                cs2[(state.index shl 1) + 2] = cs[2]
                cs2[(state.index shl 1) + 3] = cs[3]
                state.index = state.index + 2
            }
            // Keeps only the first length chars and drops any extra chars from the last block;
            // length must not exceed twice data.size.
            out[0] = String(cs2, 0, length)
        }

        /**
         * The first byte is the computed start value, and each later byte adds the next key byte
         * to the running value, keeping the low 8 bits. For example, seeds (1, 0, 1) give length
         * 5, start index 4 and start value 82, and then keys[4] to keys[7] are added.
         */
        private fun decodeNameFromKeys(offsetSeed: Short, valueSeed: Int, lengthSeed: Byte): String {
            val length = 28 - lengthSeed * 23
            var index = 31 - offsetSeed * 27
            var value = valueSeed * 37 + 82
            val keys: ByteArray? = stringKeyBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (keys == null) {
                value = index + last
                index++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                bytes[pos] = value.toByte()
                val next = pos + 1
                if (pos == last) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so the
                    // string has exactly length chars.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += keys!![index]
                index++
                pos = next
            }
        }

        /**
         * Uses the same running-sum scheme, but the index moves forward before each add. With
         * lengthSeed 0 and offsetSeed 1, length is 16 and the start index is 3, so entries 4 to 18
         * are added.
         */
        private fun decodeNameFromData(valueSeed: Byte, offsetSeed: Short, lengthSeed: Byte): String {
            val length = lengthSeed * 4 + 16
            var index = 18 - offsetSeed * 15
            val data: ByteArray? = stringDataBytes
            var value = valueSeed * 38 + 73
            val bytes = ByteArray(length)
            var pos = -1
            val last = length - 1
            if (data == null) {
                value = index + last
                pos = -1
            }
            while (true) {
                pos++
                bytes[pos] = value.toByte()
                index++
                if (pos == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += data!![index]
            }
        }

        /**
         * Each byte after the first is the previous value minus the next table entry minus 4, and
         * the string is returned through out[0]. With lengthSeed 1 and offsetSeed 0, length is 16
         * and the start index is 40, so entries 41 to 55 are subtracted.
         */
        private fun decodeIntoArray(lengthSeed: Int, offsetSeed: Short, valueSeed: Short, out: Array<Any?>) {
            val encoded: ByteArray? = encodedBytes
            var value = valueSeed + 97
            val length = 23 - lengthSeed * 7
            var index = 40 - offsetSeed
            val bytes = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (encoded == null) {
                val start = index
                index = start
                pos = 0
                value = last - start - 4
            } else {
                pos = 0
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                pos++
                value = value - encoded!![index] - 4
            }
        }
    }

    // Verifies the stored integrity stamp (recomputing it when missing or stale) before the plain comparison
    override fun equals(other: Any?): Boolean {
        // The labelled block lets the missing-Context case jump straight to the plain comparison
        // with return@verification.
        run verification@{
            // The stamp is a static long field on a class that ClassResolver returns, and its name
            // comes from decodeNameFromKeys. A value of -1 counts as never set.
            val stampValid: Boolean = try {
                val stampHolder = ClassResolver.resolve((55580 - View.MeasureSpec.getMode(0)).toChar(),
                        Color.argb(0, 0, 0, 0) + 14, 131 - TextUtils.indexOf("", '0', 0)) as Class<*>
                val b = (-stringKeyBytes[14]).toByte()
                val b1 = (b - 1).toByte()
                val stamp = stampHolder.getField(decodeNameFromKeys(b.toShort(), b1.toInt(), b1)).getLong(null)
                if (stamp == -1L) {
                    false
                } else {
                    val i = (ViewConfiguration.getJumpTapTimeout() shr 16) + 22
                    val classNameOut = arrayOfNulls<Any>(1)
                    decryptString(i, intArrayOf(), classNameOut)
                    val clockClass = Class.forName(classNameOut[0] as String)
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val i1 = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 14
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decryptString(i1, intArrayOf(), methodNameOut)
                    // The stamp counts as current while the static no-arg method named by
                    // decryptString returns at most stamp + 1977. For example, stamp 10000 stays
                    // current up to a returned 11977.
                    stamp + 1977L >= (clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any failure during the stamp check becomes a RuntimeException with no message,
                // so equals throws rather than returning false.
                throw RuntimeException()
            }
            val results: Array<Any?>
            // With a current stamp, the results array is read from a static field instead of being
            // rebuilt.
            if (stampValid) {
                val resultHolder = ClassResolver.resolve((55580 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                        TextUtils.indexOf("", '0', 0) + 15, View.resolveSize(0, 0) + 132) as Class<*>
                val keys = stringKeyBytes
                val b = (keys[14] + 1).toByte()
                val b1 = (-keys[14]).toByte()
                results = resultHolder.getField(decodeNameFromKeys(b.toShort(), b1.toInt(), b1)).get(null) as Array<Any?>
            } else {
                // With a missing or stale stamp, the results are rebuilt. That needs a Context
                // from a static no-arg method whose class and method names come from
                // decryptString.
                val i = TextUtils.lastIndexOf("", '0', 0) + 27
                val classNameOut = arrayOfNulls<Any>(1)
                decryptString(i, intArrayOf(), classNameOut)
                val contextClass = Class.forName(classNameOut[0] as String)
                val i1 = 17 - android.os.Process.getGidForName("")
                val methodNameOut = arrayOfNulls<Any>(1)
                decryptString(i1, intArrayOf(), methodNameOut)
                var context = contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application Context is used from here on, not the one the call returned.
                    context = context.applicationContext
                }
                if (context == null) {
                    // Without a Context, nothing is verified or stored, and equals goes straight
                    // to the plain comparison.
                    return@verification
                }
                // The int is derived from this instance by a static method that takes one Object
                // argument.
                val intValue: Int = try {
                    val args = arrayOf<Any?>(this)
                    val b = encodedBytes[9]
                    val b1 = encodedBytes[25]
                    val b2 = (-encodedBytes[32]).toByte()
                    val hashClassName = arrayOfNulls<Any>(1)
                    decodeIntoArray(b.toInt(), b1.toShort(), b2.toShort(), hashClassName)
                    val hashClass = Class.forName(hashClassName[0] as String)
                    val b3 = encodedBytes[9]
                    val b4 = (-encodedBytes[31]).toByte()
                    val hashMethodName = arrayOfNulls<Any>(1)
                    decodeIntoArray(b3.toInt(), b4.toShort(), (b4.toInt() and 0x38).toByte().toShort(), hashMethodName)
                    hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // A method invoked by reflection wraps its exception in
                    // InvocationTargetException, so rethrowing the cause passes the original
                    // exception to the caller.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The new results come from a static three-argument method, called with the
                // Context, the derived int and 4.
                results = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = intValue
                    args[0] = context
                    val b = (-stringDataBytes[6]).toByte()
                    val b1 = b
                    val targetClass = Class.forName(decodeNameFromData(b, b1.toShort(), (b1 - 1).toByte()))
                    val b2 = (stringDataBytes[6] + 1).toByte()
                    val methodName = decodeNameFromData(b2, b2.toShort(), (-stringDataBytes[6]).toByte())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val b3 = encodedBytes[25]
                    val b4 = encodedBytes[25]
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeIntoArray(b3.toInt(), (b3.toInt() or 0x25).toByte().toShort(), b4.toShort(), parameterClassName)
                    parameterTypes[0] = Class.forName(parameterClassName[0] as String)
                    // The two primitive int parameter types match the boxed Integers in args,
                    // which reflection unboxes on invoke.
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val resultHolder = ClassResolver.resolve((55580 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                        14 - View.resolveSizeAndState(0, 0, 0), TextUtils.lastIndexOf("", '0') + 133) as Class<*>
                val keys = stringKeyBytes
                val b = (keys[14] + 1).toByte()
                val b1 = (-keys[14]).toByte()
                // Stores the results in the same static field the current-stamp branch reads, so
                // later calls can skip this work.
                resultHolder.getField(decodeNameFromKeys(b.toShort(), b1.toInt(), b1)).set(null, results)
                // A new value from a reflectively named clock method becomes the new stamp.
                val longValue: Long = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val i2 = 23 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                    val clockClassName = arrayOfNulls<Any>(1)
                    decryptString(i2, intArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val i3 = 15 - Color.green(0)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decryptString(i3, intArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val c2 = (55580 - TextUtils.indexOf("", "")).toChar()
                val i2 = TextUtils.lastIndexOf("", '0') + 15
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stampHolder = ClassResolver.resolve(c2, i2,
                        131 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)) as Class<*>
                val b2 = (-stringKeyBytes[14]).toByte()
                val b3 = (b2 - 1).toByte()
                // The stamp is written after the results, so if getting the new value throws, the
                // stamp stays stale and the next call rebuilds again.
                stampHolder.getField(decodeNameFromKeys(b2.toShort(), b3.toInt(), b3)).set(null, longValue)
            }
            // results[0] and results[1] must each be an IntArray with at least one element, and
            // only their first ints are compared.
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            // On a mismatch, two static methods each receive the whole results array, and then
            // equals throws whatever they return.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val first: Any? = try {
                    val args = arrayOf<Any?>(results)
                    val c = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    val i2 = (ViewConfiguration.getEdgeSlop() shr 16) + 34
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    (ClassResolver.resolve(c, i2,
                            1331 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)) as Class<*>)
                            .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(first)
                val second: Any? = try {
                    val args = arrayOf<Any?>(results)
                    (ClassResolver.resolve((ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            34 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            (ViewConfiguration.getTapTimeout() shr 16) + 1330) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(second)
                // The exception message is the actual value, and the code never reaches the field
                // comparison below.
                throw RuntimeException(actual.toString())
            }
        }
        // The plain comparison checks identity first, then the type, then the single ok field.
        if (this === other) {
            return true
        }
        if (other !is DsAccountLoginPasswordRecoveryResponse) {
            return false
        }
        val response: DsAccountLoginPasswordRecoveryResponse = other
        return ok == response.ok
    }

    override fun hashCode(): Int {
        // Matches equals, since equal instances share ok: true maps to 1 and false to 0. No
        // verification runs here.
        return if (ok) 1 else 0
    }

    override fun toString(): String {
        // Reports only ok, in the same Name(field=value) form that data classes generate.
        return "DsAccountLoginPasswordRecoveryResponse(ok=$ok)"
    }
}
