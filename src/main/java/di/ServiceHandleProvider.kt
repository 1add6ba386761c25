/*
 * Produces a ServiceHandle wired to the shared event client, a ServiceHandleApi created from
 * serviceRetrofit and the broadcast manager. Each call first reads a stamp field from a class
 * found through ClassRegistry and treats the stored check data as fresh when the stamp is set and
 * recent against a reflectively called clock. When the data is stale, it obtains a Context,
 * recomputes the data through reflective static calls, and writes both the data and a new stamp
 * back. The data holds two int arrays; if their first elements differ, two report calls run and
 * the method throws instead of returning a handle. The four private decoders rebuild every class,
 * method and field name at run time from keySeed and the byte-array fields.
 */
package di

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.SessionApi as ServiceHandleApi
import o.SessionRenewer as ServiceHandle

object ServiceHandleProvider : () -> ServiceHandle {

    /**
     * Seed for decodeName, set once by initSeed and XORed with a fixed constant on every decode.
     */
    private var keySeed: Long = 0L
    /**
     * Source table for decodeKeyStringAlt; its entries 76 and 83 supply the seed and length
     * arguments for the reflective data class and method names.
     */
    val emptyBytes: ByteArray = byteArrayOf()
    val keyVersion: Int = 12
    /**
     * Source table for decodeKeyString; entry 14 and that value minus one select between the stamp
     * field name and the data field name.
     */
    val keyBytes: ByteArray = byteArrayOf()
    val keyLength: Int = 234
    /**
     * Source table for decodeAltName; entries 7, 25, 32 and 35 parameterise the id class, the id
     * method and the parameter-type names.
     */
    private var altKeyBytes: ByteArray = byteArrayOf()
    val altKeyLength: Int = 213

    /**
     * Runs when the object is first initialised, so keySeed is set before invoke can reach any
     * decodeName call.
     */
    init {
        initSeed()
    }

    /**
     * Each call repeats the freshness check and builds a new handle; the handle itself is not
     * kept.
     */
    override fun invoke(): ServiceHandle = createServiceHandle()

    /**
     * Reads the cached check data, reloading it when its timestamp is unset or stale,
     * and fails when the two stored values differ before the handle is created.
     */
    private fun createServiceHandle(): ServiceHandle {
        // Any failure while finding the class, reading the field or calling the clock is replaced
        // by a bare RuntimeException, and the original cause is dropped.
        val cacheIsFresh: Boolean = try {
            val cacheClass = ClassRegistry.lookup(
                (ExpandableListView.getPackedPositionType(0L) + 55580).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 14,
                (KeyEvent.getMaxKeyCode() shr 16) + 132,
            ) as Class<*>
            // Passing keyBytes[14] as both start and length, with its predecessor as seed, yields
            // the stamp field name; the data field name comes from the same call with the last two
            // arguments swapped.
            val stampKey = keyBytes[14]
            val stamp = cacheClass.getField(decodeKeyString(stampKey.toShort(), stampKey, (stampKey - 1).toByte())).getLong(null)
            // A stamp of -1 counts as never written, so the reload path runs.
            if (stamp == -1L) {
                false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeName(ViewConfiguration.getFadingEdgeLength() shr 16, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeName(KeyEvent.keyCodeFromString(""), charArrayOf(), clockMethodName)
                // The data counts as fresh while the stored stamp plus 1908 is at least the clock
                // value. For example, a stamp of 10000 stays fresh until the clock passes 11908.
                stamp + 1908L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // checkData is null only when the reload path could not obtain a Context; in that case the
        // comparison below is skipped.
        val checkData: Array<Any?>? = if (cacheIsFresh) {
            val slop = ((ViewConfiguration.getEdgeSlop() shr 16) + 55580).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val cacheClass = ClassRegistry.lookup(
                slop,
                14 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                ExpandableListView.getPackedPositionChild(0L) + 133,
            ) as Class<*>
            // Reads the previously stored data array from the registry class using the data field
            // name.
            val dataKey = (keyBytes[14] - 1).toByte()
            @Suppress("UNCHECKED_CAST")
            cacheClass.getField(decodeKeyString(dataKey.toShort(), dataKey, keyBytes[14])).get(null) as Array<Any?>
        } else {
            // Reload path: gets a Context from a static method on a decoded class and prefers its
            // application context.
            val holderClassName = arrayOfNulls<Any>(1)
            decodeName(TextUtils.getTrimmedLength(""), charArrayOf(), holderClassName)
            val holderClass = Class.forName(holderClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeName(View.getDefaultSize(0, 0), charArrayOf(), contextMethodName)
            var context = holderClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context nothing is reloaded and the stamp stays as it was, so the next
            // call takes the reload path again.
            if (context == null) {
                null
            } else {
                // Derives an int id by passing this provider object to a decoded static method.
                // Reflection-wrapped exceptions are rethrown as their cause, so the underlying
                // error surfaces.
                val id: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = altKeyBytes[7]
                    val classEnd = altKeyBytes[32]
                    val idClassName = arrayOfNulls<Any>(1)
                    decodeAltName(classKey.toShort(), (classKey.toInt() or 0x24).toShort(), classEnd.toInt(), idClassName)
                    val idClass = Class.forName(idClassName[0] as String)
                    val methodKey = altKeyBytes[7]
                    val methodStart = altKeyBytes[35]
                    val methodEnd = (altKeyBytes[32] - 1).toByte()
                    val idMethodName = arrayOfNulls<Any>(1)
                    decodeAltName(methodKey.toShort(), methodStart.toShort(), methodEnd.toInt(), idMethodName)
                    idClass.getMethod(idMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Calls a decoded static method with (context, id, 4), whose parameter types are a
                // decoded class and two primitive ints, to obtain the new data array.
                val freshData: Array<Any?> = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = id
                    args[0] = context
                    val classSeed = emptyBytes[76]
                    val classLength = emptyBytes[83]
                    val dataClass = Class.forName(decodeKeyStringAlt(classSeed.toInt(), classLength.toShort(), classLength.toShort()))
                    val methodSeed = emptyBytes[83]
                    val methodLength = emptyBytes[76]
                    val methodName = decodeKeyStringAlt(methodSeed.toInt(), methodLength.toShort(), methodLength.toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = altKeyBytes[25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeAltName(typeKey.toShort(), typeKey.toShort(), typeKey.toInt(), typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    @Suppress("UNCHECKED_CAST")
                    dataClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The data is stored before the stamp. If reading the clock then fails, the new
                // data stays written but the stamp stays stale, so the next call reloads again.
                val cacheClass = ClassRegistry.lookup(
                    (Color.green(0) + 55580).toChar(),
                    14 - KeyEvent.keyCodeFromString(""),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 132,
                ) as Class<*>
                val dataKey = (keyBytes[14] - 1).toByte()
                cacheClass.getField(decodeKeyString(dataKey.toShort(), dataKey, keyBytes[14])).set(null, freshData)
                // Clock reading obtained the same way as in the freshness test; any failure
                // becomes a bare RuntimeException.
                val now: Long = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val clockOffset = 1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeName(clockOffset, charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeName(ViewConfiguration.getScrollBarFadeDuration() shr 16, charArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassRegistry.lookup(
                    (Color.red(0) + 55580).toChar(),
                    14 - TextUtils.indexOf("", "", 0, 0),
                    132 - View.MeasureSpec.getMode(0),
                ) as Class<*>
                val stampKey = keyBytes[14]
                // Writing the stamp last is what marks the new data as fresh for later calls.
                stampClass.getField(decodeKeyString(stampKey.toShort(), stampKey, (stampKey - 1).toByte())).set(null, now)
                freshData
            }
        }

        // checkData[0] and checkData[1] must both be IntArrays; only their first elements are
        // compared.
        if (checkData != null) {
            val expected = (checkData[1] as IntArray)[0]
            val actual = (checkData[0] as IntArray)[0]
            // On a mismatch, the whole array goes to a static method on each of two registry
            // classes, and the results are collected in reports. A RuntimeException carrying the
            // actual value is then thrown, so no handle is returned.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val first: Any? = try {
                    val args = arrayOf<Any?>(checkData)
                    val lookupChar = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    (ClassRegistry.lookup(
                        lookupChar,
                        34 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        1330 - TextUtils.getTrimmedLength(""),
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(first)
                val second: Any? = try {
                    val args = arrayOf<Any?>(checkData)
                    val lookupChar = KeyEvent.getDeadChar(0, 0).toChar()
                    val lookupLength = 33 - MotionEvent.axisFromString("")
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    (ClassRegistry.lookup(
                        lookupChar,
                        lookupLength,
                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 1329,
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(second)
                throw RuntimeException(actual.toString())
            }
        }

        // Reached when the data is fresh and its values match, or when no context was found.
        val eventApiClient = CrashReportsFeature.eventApiClient
        val api = CrashReportsFeature.serviceRetrofit.create(ServiceHandleApi::class.java)
        return ServiceHandle(eventApiClient, api, CrashReportsFeature.broadcastManager)
    }

    /**
     * Expands the encoded chars using the seed-derived key and the offset. From index 4 on, each
     * char is XORed with one of the first four chars (cycling by index % 4) and then with its
     * distance from index 4 times the key. The first four chars serve only as that rolling key and
     * are left out of the returned string.
     */
    private fun decodeName(offset: Int, encoded: CharArray, out: Array<Any?>) {
        val state = DecoderState()
        val chars = DecoderState.expand(keySeed xor 0x32060c121826974fL, encoded, offset)
        state.index = 4
        while (state.index < chars.size) {
            state.step = state.index - 4
            chars[state.index] = ((chars[state.index].code xor chars[state.index % 4].code).toLong() xor state.step * (keySeed xor 0x32060c121826974fL)).toInt().toChar()
            state.index++
        }
        out[0] = String(chars, 4, chars.size - 4)
    }

    /**
     * Writes a running value into a buffer of length*23+5 bytes, for example 28 bytes when length
     * is 1. The value starts at seed*37+82 and drops by each keyBytes byte, with the first one
     * read at 31 - start*27. The bytes become chars with a high byte of 0.
     */
    private fun decodeKeyString(start: Short, length: Byte, seed: Byte): String {
        var position = 30 - start * 27
        var value = seed * 37 + 82
        val size = length * 23 + 5
        val source = keyBytes
        val result = ByteArray(size)
        var index: Int
        if (source == null) {
            index = 0
            value = -position + value
        } else {
            index = 0
        }
        while (true) {
            position++
            val next = index + 1
            result[index] = value.toByte()
            if (next == size) {
                return java.lang.String(result, 0).toString()
            }
            val delta = source[position]
            index = next
            value = -delta + value
        }
    }

    /**
     * Uses the same running-value scheme over emptyBytes. The buffer is length*25+31 bytes (31 for
     * length 0), and the value starts at 99 - seed*34. Each step subtracts the next byte, read
     * from 59 - start*55 on, and adds 3.
     */
    private fun decodeKeyStringAlt(seed: Int, length: Short, start: Short): String {
        val size = length * 25 + 31
        var position = 58 - start * 55
        var value = 99 - seed * 34
        val source = emptyBytes
        val result = ByteArray(size)
        var index = -1
        val last = size - 1
        if (source == null) {
            value = last + -value + 3
            index = -1
        }
        while (true) {
            index++
            result[index] = value.toByte()
            if (index == last) {
                return java.lang.String(result, 0).toString()
            }
            position++
            value = value + -source[position] + 3
        }
    }

    /**
     * Builds 23 - lengthKey*7 bytes from altKeyBytes, so lengthKey must be at most 3 for a
     * positive size; 3 gives 2 bytes. The first value is valueKey+97, and each later value adds
     * the byte at startKey+4 onward minus 4.
     */
    private fun decodeAltName(lengthKey: Short, startKey: Short, valueKey: Int, out: Array<Any?>) {
        var position = startKey + 4
        val size = 23 - lengthKey * 7
        var value = valueKey + 97
        val source = altKeyBytes
        val result = ByteArray(size)
        val last = size - 1
        var index: Int
        if (source == null) {
            val start = position
            index = 0
            position++
            value = last + start - 4
        } else {
            index = 0
        }
        while (true) {
            result[index] = value.toByte()
            if (index == last) {
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            index++
            val delta = source[position]
            position++
            value = value + delta - 4
        }
    }

    /**
     * Changing this constant, or the one decodeName XORs it with, changes every name that
     * decodeName produces.
     */
    private fun initSeed() {
        keySeed = 2392738560180381807L
    }
}
