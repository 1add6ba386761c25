/*
 * Writes one of two template results depending on whether the first number of a rendered section
 * is greater than or equal to any of the numbers after it, but only after a runtime state check
 * has passed. The check loads classes through ClassRegistry.Loader and reflection. The member
 * names it looks up are rebuilt by the four companion decode helpers from byte and char tables. A
 * stamp field decides whether a cached state array is reused, or rebuilt from the application
 * context and stored again with a fresh stamp. If the first entries of the two state arrays
 * differ, apply ends with a RuntimeException before any template work starts.
 */
package com.prirero.android.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import common.ErrorLogger as AppLog
import shared.ClassRegistry
import shared.IndexHolder
import shared.TemplateHelpers
import shared.TemplateNodes
import shared.TemplateValues
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.ArrayList

/**
 * Registered as a template helper. apply reads only the section and the writer, and never uses the
 * context argument.
 */
internal class RenderValues29 : TemplateHelpers.Helper {
    @Throws(IOException::class)
    override fun apply(templateSource: TemplateNodes.Section, context: Any?, writer: Writer) {
        // Runtime state check: the state is rebuilt when the stored stamp is unset or stale,
        // otherwise the cached state is read back, and a mismatch between its two entries aborts
        run integrity@{
            // refresh is true when the state must be rebuilt. Any failure while reading the stamp
            // or the clock becomes a RuntimeException with no message, which ends apply before
            // anything is written.
            val refresh = try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // Each of the three load arguments is a fixed base moved by a -1, 0 or 1 sign term
                // taken from a runtime value. For example, a positive thread time, a positive
                // scroll friction and the 0.0 returned for input 0 give char 55580, then 14 and
                // 132.
                val stampHolder = ClassRegistry.Loader.load(
                    ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 55579).toChar(),
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 13,
                    132 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                ) as Class<*>
                // The stamp field name is rebuilt by decodeWithTableA with a length key one above
                // the start value. getField finds only public fields, and getLong(null) needs the
                // field to be static.
                val stampStart = (-stringTableA[14]).toByte()
                val stampKey = (stampStart + 1).toByte()
                val stamp = stampHolder.getField(decodeWithTableA(stampStart, stampKey.toInt(), stampKey.toShort()))
                    .getLong(null)
                // A stamp of -1 marks the state as never built and always forces a rebuild.
                if (stamp == -1L) {
                    true
                } else {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeWithCharTable(true, intArrayOf(), null, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeWithCharTable(false, intArrayOf(), byteArrayOf(), clockMethodName)
                    // Otherwise the state is rebuilt once the reflected clock reads more than 2008
                    // past the stamp. With a stamp of 1000, a clock of 3008 keeps the cache and
                    // 3009 rebuilds it.
                    stamp + 2008L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val state: Array<*>?
            if (!refresh) {
                // With a current stamp, the state array saved by the last rebuild is read back
                // from the same static field that the rebuild branch writes.
                val cacheHolder = ClassRegistry.Loader.load(
                    (ExpandableListView.getPackedPositionChild(0L) + 55581).toChar(),
                    Color.argb(0, 0, 0, 0) + 14,
                    KeyEvent.keyCodeFromString("") + 132
                ) as Class<*>
                val cacheKey = stringTableA[14]
                state = cacheHolder.getField(decodeWithTableA(26, cacheKey.toInt(), cacheKey.toShort()))
                    .get(null) as Array<*>
            } else {
                val contextHolderName = arrayOfNulls<Any>(1)
                decodeWithCharTable(true, intArrayOf(), byteArrayOf(), contextHolderName)
                val contextHolder = Class.forName(contextHolderName[0] as String)
                val contextGetterName = arrayOfNulls<Any>(1)
                decodeWithCharTable(true, intArrayOf(), byteArrayOf(), contextGetterName)
                // The context comes from a static no-argument method found by reflection, and only
                // its application context is kept.
                var appContext = contextHolder.getMethod(contextGetterName[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                // Without a context, the whole check is left through the integrity label and the
                // template below is still rendered.
                if (appContext == null) {
                    return@integrity
                }

                // instanceKey comes from a static method that receives this helper as its only
                // argument, and the method's result must be an Int.
                val instanceKey = try {
                    val instanceKeyArgs = arrayOf<Any?>(this)
                    val b = cipherTable[25]
                    val b1 = cipherTable[32]
                    val instanceKeyClassName = arrayOfNulls<Any>(1)
                    __decodeWithTableA(b.toInt(), b, b1.toShort(), instanceKeyClassName)
                    val instanceKeyClass = Class.forName(instanceKeyClassName[0] as String)
                    val b2 = cipherTable[25]
                    val b3 = cipherTable[31]
                    val instanceKeyMethodName = arrayOfNulls<Any>(1)
                    __decodeWithTableA(b2.toInt(), b3, (b3.toInt() and 0x38).toByte().toShort(), instanceKeyMethodName)
                    instanceKeyClass.getMethod(instanceKeyMethodName[0] as String, Any::class.java)
                        .invoke(null, *instanceKeyArgs) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException. Rethrowing the
                    // cause lets the underlying exception leave apply unwrapped, and a throwable
                    // without a cause is rethrown as it is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The state comes from a static factory with the signature (Context, int, int),
                // called with the context, instanceKey and 4. The argument slots must line up with
                // parameterTypes by index.
                state = try {
                    val stateArgs = arrayOfNulls<Any>(3)
                    stateArgs[2] = 4
                    stateArgs[1] = instanceKey
                    stateArgs[0] = appContext
                    val stateFactory = Class.forName(
                        __decodeWithTableD(
                            stringTableD[76].toInt(),
                            (-stringTableD[83]).toByte().toInt(),
                            stringTableD[76].toInt()
                        )
                    )
                    val factoryMethodName = __decodeWithTableD(
                        stringTableD[83].toInt(),
                        stringTableD[42].toInt(),
                        stringTableD[83].toInt()
                    )
                    // The first parameter type is loaded by a decoded class name. The other two
                    // are primitive int, so getMethod matches an int signature and not Integer.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val b = cipherTable[7]
                    val b1 = cipherTable[25]
                    val contextClassName = arrayOfNulls<Any>(1)
                    __decodeWithTableA(b.toInt(), (b.toInt() or 0x24).toByte(), b1.toShort(), contextClassName)
                    parameterTypes[0] = Class.forName(contextClassName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    stateFactory.getMethod(factoryMethodName, *parameterTypes).invoke(null, *stateArgs) as Array<*>?
                } catch (e: Throwable) {
                    // The same cause unwrapping as for instanceKey.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The new state is stored where the cached branch reads it, and this happens
                // before the stamp is written. If anything fails between the two, the old stamp
                // stays in place and the next call rebuilds again.
                val stateHolderKey = (55580 - TextUtils.getOffsetAfter("", 0)).toChar()
                val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stateHolder = ClassRegistry.Loader.load(
                    stateHolderKey,
                    (if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1) + 14,
                    View.getDefaultSize(0, 0) + 132
                ) as Class<*>
                val stateKey = stringTableA[14]
                stateHolder.getField(decodeWithTableA(26, stateKey.toInt(), stateKey.toShort())).set(null, state)

                // The current clock value becomes the new stamp, which the staleness test above
                // measures against.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeWithCharTable(true, intArrayOf(), null, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeWithCharTable(false, intArrayOf(), byteArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val stampHolder = ClassRegistry.Loader.load(
                    (55581 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                    14 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    TextUtils.indexOf("", "", 0) + 132
                ) as Class<*>
                val stampStart = (-stringTableA[14]).toByte()
                val stampKey = (stampStart + 1).toByte()
                stampHolder.getField(decodeWithTableA(stampStart, stampKey.toInt(), stampKey.toShort())).set(null, now)
            }

            // Both entries must be int arrays, and only element 0 of each is compared. A null
            // state from the factory fails at state!! with a NullPointerException.
            val expected = (state!![1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            // On a mismatch, two static methods are called with the state and their results are
            // collected. The call then ends with a RuntimeException whose message is the actual
            // value, so nothing is rendered.
            if (actual != expected) {
                val list = ArrayList<Any?>()
                val first = try {
                    val args = arrayOf<Any?>(state)
                    // The load arguments again come from runtime values plus fixed offsets. The
                    // method is looked up with an Object[] parameter, so the spread args pass the
                    // whole state as that single array argument.
                    val classKey = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val classGroup = 34 - Drawable.resolveOpacity(0, 0)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassRegistry.Loader.load(
                        classKey,
                        classGroup,
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1330
                    ) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    // The same cause unwrapping as above.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(first)
                val second = try {
                    val args = arrayOf<Any?>(state)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ClassRegistry.Loader.load(
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                        34 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                        1330 - TextUtils.getTrimmedLength("")
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    // The same cause unwrapping as above.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(second)
                throw RuntimeException(actual.toString())
            }
        }

        // From here on, any exception is only logged and nothing is written. This includes a
        // section with no "->", where params[1] is out of range.
        try {
            val sw = StringWriter()

            templateSource.render(sw)

            // "5|3|7->yes|no" splits into values 5, 3, 7 and results yes, no. Any text after a
            // second "->" is ignored.
            val params = "->".toPattern()
                .split(sw.toString())

            val values = "\\|".toPattern()
                .split(params[0])

            val results = "\\|".toPattern()
                .split(params[1])
            // Results are resolved before the comparison, and a missing second result leaves
            // otherwise empty.
            var result = TemplateValues.resolve(results[0], this)

            var otherwise: String? = ""
            if (results.size > 1) {
                otherwise = TemplateValues.resolve(results[1], this)
            }

            var matched = false
            var value: String
            // The first value is compared with each later one, and the loop stops at the first
            // value it equals or exceeds. For example, 5|3|7 matches on 3 and writes yes, while
            // 2|3|7 matches nothing and writes no. A single value never enters the loop.
            for (i in 1..<values.size) {
                value = TemplateValues.resolve(values[0], this)
                val iteratingValue = TemplateValues.resolve(values[i], this)

                try {
                    if (value.toFloat() >= iteratingValue.toFloat()) {
                        matched = true
                        break
                    }
                } catch (e: NumberFormatException) {
                    // A value that is not a number skips only that one comparison, and the loop
                    // goes on with the next value.
                    AppLog.log(RenderValues.TAG, "Unable to parse number: $e")
                }
            }

            // Without a match the optional second result is written
            if (!matched) {
                result = otherwise
            }

            // result can be the empty otherwise, so a section with no match and no second result
            // writes an empty string.
            writer.write(result)
        } catch (e: Exception) {
            AppLog.log(RenderValues.TAG, " :: #acmeevents.greater_than_or_equal_to failed: unable to execute template from: $templateSource")
        }
    }

    companion object {
        /**
         * Delta tables read by the decode helpers. apply also reads single bytes from stringTableA
         * to build offsets and length keys.
         */
        val stringTableD: ByteArray = byteArrayOf()
        const val stringTableDKey = 83
        val stringTableA: ByteArray = byteArrayOf()
        const val stringTableAKey = 180
        /**
         * Read by __decodeWithTableA. apply also takes single bytes from it as arguments for that
         * helper.
         */
        private var cipherTable: ByteArray = byteArrayOf()
        const val cipherTableKey = 16
        /**
         * Holds masked chars, which decodeWithCharTable unmasks with an XOR before slicing.
         */
        private var charTable: CharArray = charArrayOf()

        // Rebuilds a string from the byte deltas stored in stringTableA
        private fun decodeWithTableA(offset: Byte, lengthKey: Int, seed: Short): String {
            val table = stringTableA
            // The first code is seed * 37 + 82, and each later code subtracts the next table byte,
            // starting at table[offset + 5]. Length is 28 - lengthKey * 23, so lengthKey 1 gives 5
            // chars, and 2 or more gives a negative size that throws.
            var current = seed * 37 + 82
            val length = 28 - lengthKey * 23
            var index = offset + 4
            val decoded = ByteArray(length)
            val last = length - 1
            val position0 = 0
            var position = position0
            if (table == null) {
                current = last + -current
            }
            while (true) {
                index++
                decoded[position] = current.toByte()
                if (position == last) {
                    // Each code is stored as a byte and read back as ISO-8859-1, so codes wrap
                    // modulo 256.
                    return String(decoded, Charsets.ISO_8859_1)
                }
                position++
                current += -table[index]
            }
        }

        // Rebuilds a string from the byte deltas stored in stringTableD
        private fun __decodeWithTableD(seed: Int, offset: Int, lengthKey: Int): String {
            val table = stringTableD
            // Length is 56 - lengthKey * 25, so lengthKey 1 gives 31 chars. The first code is 99 -
            // seed * 34, and each later code subtracts the next byte from table[offset + 5] onward
            // and adds 3.
            val length = 56 - lengthKey * 25
            var index = offset + 4
            var current = 99 - seed * 34
            val decoded = ByteArray(length)
            if (table == null) {
                current = current + -index + 3
            }
            var position = 0
            while (true) {
                val next = position + 1
                decoded[position] = current.toByte()
                index++
                if (next == length) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                current = current + -table[index] + 3
                position = next
            }
        }

        // Rebuilds a string from the byte deltas stored in cipherTable and stores it in out[0]
        private fun __decodeWithTableA(lengthKey: Int, offset: Byte, seed: Short, out: Array<Any?>) {
            val table = cipherTable
            // Length is lengthKey * 7 + 16, so 16 chars for key 0. The first code is seed + 97,
            // and each later code adds the next byte from table[41 - offset] onward and subtracts
            // 4, so a byte of 4 repeats the previous char.
            val length = lengthKey * 7 + 16
            var index = 41 - offset
            var current = seed + 97
            val decoded = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                val previous = index
                index++
                current = last + previous - 4
            }
            while (true) {
                position++
                decoded[position] = current.toByte()
                if (position == last) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                val step = table[index]
                index++
                current = current + step - 4
            }
        }

        // Unmasks charTable and decodes the slice described by params into out[0]:
        // params holds offset, length, shift and rotation; flags drive the per-char delta decoding
        private fun decodeWithCharTable(reverse: Boolean, params: IntArray, flags: ByteArray?, out: Array<Any?>) {
            // params needs at least four entries, and offset + length must fit inside charTable,
            // or the accesses and the copy throw.
            val cursor = IndexHolder()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]

            var chars = charTable
            if (chars != null) {
                val size = chars.size
                val unmasked = CharArray(size)
                for (k in 0 until size) {
                    // Only the low 16 bits of the XOR survive the conversion to Char, so the upper
                    // bits of the constant have no effect.
                    unmasked[k] = (chars[k].code.toLong() xor 0x64036c2b21f5c258L).toInt().toChar()
                }
                chars = unmasked
            }
            var result = CharArray(length)
            System.arraycopy(chars, offset, result, 0, length)
            // With flags, each char becomes twice its code, plus 1 where the flag is 1, minus the
            // previous decoded char. For example, codes 5 and 7 with flags 1, 0 give 11, then 14 -
            // 11 = 3. flags must be at least length long.
            if (flags != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    if (flags[cursor.index] == 1.toByte()) {
                        decoded[cursor.index] = ((result[cursor.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[cursor.index] = ((result[cursor.index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[cursor.index]
                    cursor.index++
                }
                result = decoded
            }
            // A positive rotation moves the first rotation chars to the end, so abcde with
            // rotation 2 becomes cdeab. A rotation above length makes split negative and the copy
            // throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }

            // Reversal runs after the rotation and before the shift. Swapping that order would
            // change the output, because rotation and reversal do not commute.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = result[length - cursor.index - 1]
                    cursor.index++
                }
                result = reversed
            }

            // Every char code is lowered by params[2], so a shift of 1 turns b into a.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    result[cursor.index] = (result[cursor.index].code - params[2]).toChar()
                    cursor.index++
                }
            }
            out[0] = String(result)
        }
    }
}
