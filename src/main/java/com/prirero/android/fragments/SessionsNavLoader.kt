/*
 * Turns a POST request into a flow of parsed responses read back from a local database, for use as
 * a suspending collector function. Each call to invoke builds a fresh loader through create, which
 * first runs a reflective integrity check and then stores the collector in the new instance's flow
 * field. invokeSuspend then sends the request and chooses between a single database read and an
 * observed query. The check keeps its result array and a clock value in static fields of classes
 * obtained from ClassTable, reusing them until the clock passes the stored value plus 1953, and
 * throws when two counters in that array differ.
 */
package com.prirero.android.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

import common.ClassTable
import common.DataLoader
import common.DecryptState

import java.util.ArrayList

/**
 * Sends a POST request to [s], then emits the stored response for it, parsed with [reference]: as
 * an observed flow when [useCache] is set and the request succeeded, otherwise once.
 */
class SessionsNavLoader(
        private var useCache: kotlin.Boolean,
        private val eventApiClient: DataLoader,
        private val s: kotlin.String,
        private val map: kotlin.collections.Map<kotlin.Any?, kotlin.Any?>,
        private val reference: com.fasterxml.jackson.core.type.TypeReference<kotlin.Any?>,
        private val params: kotlin.collections.Map<kotlin.String, kotlin.collections.Map<kotlin.String, kotlin.collections.List<kotlin.Any?>>>
) : suspend (kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>) -> kotlin.Unit {
    /**
     * Holds the FlowCollector passed to invoke; only create sets it, on the new instance, and
     * invokeSuspend casts it back, so invokeSuspend must run on an instance that came from create.
     */
    private var flow: kotlin.Any? = null

    suspend fun invokeSuspend() {
        val collector = flow as kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>
        // Any failure from the request becomes null, which routes control to the one-shot database
        // read below instead of propagating.
        val response = try {
            eventApiClient.request("POST", s, map as Map<String, *>, params, useCache)
        } catch (e: Throwable) {
            null
        }

        // The single-read path serves two cases: caching was off, or the request failed and the
        // last stored response is used instead.
        if (!useCache || response == null) {
            // A missing event or appEIDPID falls back to an empty id, so the lookup still runs
            // with that key rather than failing.
            val eventId = eventApiClient.event?.appEIDPID ?: ""
            // Rows are keyed by path, the body map's hashCode and the event id, so equal body maps
            // share one row; when no row exists nothing is emitted and the flow completes empty.
            eventApiClient.database.appDao().fetch(s, map.hashCode(), eventId)?.let { result ->
                collector.emit(DataLoader.objectMapper.readValue(result.responseJson, reference))
            }
            return
        }

        // Observing the same key as the one-shot read lets later writes for this request reach the
        // collector.
        val observable = eventApiClient.database.appDao()
                .observeResponse(s, map.hashCode(), eventApiClient.event?.appEIDPID ?: "")

        // distinctUntilChanged drops repeated equal rows before they are wrapped and parsed, and
        // flowOn moves that upstream work onto the client's dispatcher; emitAll suspends for as
        // long as the observed flow keeps emitting.
        collector.emitAll(ParsingFlow(StringExtractingFlow(observable.distinctUntilChanged()),
                reference).flowOn(eventApiClient.dispatcher))
    }

    /**
     * A fresh instance per call keeps each collector in its own loader, so two collections never
     * share the flow field.
     */
    override suspend fun invoke(p0: FlowCollector<Any?>) {
        return create(p0).invokeSuspend()
    }

    fun create(value: Any?): SessionsNavLoader {
        // Runtime integrity check: fails when the two stored check values differ
        run verification@{
            // True when the stored clock value is -1 or the current clock result exceeds it by
            // more than 1953; any reflective failure here becomes a bare RuntimeException.
            val cacheStale = try {
                val holder = ClassTable.lookup((-16721636 - Color.rgb(0, 0, 0)).toChar(),
                        ((Process.getThreadPriority(0) + 20) shr 6) + 14, 132 - View.resolveSize(0, 0)) as Class<*>
                val seed = (fieldNameBytes[14] - 1).toByte()
                // getLong(null) reads a static field; this seed order (byte minus one for length
                // and index, the byte itself for the value) is reused at the write further down,
                // so both must change together.
                val checkedAt = holder.getField(decodeFieldName(seed, seed, fieldNameBytes[14].toInt())).getLong(null)
                if (checkedAt == -1L) {
                    true
                } else {
                    val validUntil = checkedAt + 1953L
                    val clockShift = ExpandableListView.getPackedPositionGroup(0L)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    // Maps the sign of the thread time to -2, -1 or 0 before it becomes the key
                    // character.
                    val clockKey = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                    val clockName = arrayOfNulls<Any>(1)
                    decryptString(charArrayOf(), charArrayOf(), clockShift, clockKey, charArrayOf(), clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val methodShift = -1053963866 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val methodKey = ((ViewConfiguration.getLongPressTimeout() shr 16) + 44418).toChar()
                    val clockMethod = arrayOfNulls<Any>(1)
                    decryptString(charArrayOf(), charArrayOf(), methodShift, methodKey, charArrayOf(), clockMethod)
                    // The stored check stays valid while its clock value plus 1953 is not below
                    // the value returned by the reflectively called static method.
                    validUntil < (clockClass.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val checkResult: Array<Any?>
            // When the stored check is still valid, the array saved by an earlier run is reused
            // instead of being recomputed.
            if (!cacheStale) {
                val minVolume = AudioTrack.getMinVolume()
                val holderKey = (55580 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar()
                val holderIndex = (Process.myTid() shr 22) + 14
                val length = PointF.length(0.0f, 0.0f)
                val holder = ClassTable.lookup(holderKey, holderIndex,
                        132 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)) as Class<*>
                val seed = fieldNameBytes[14]
                // Uses the opposite seed order to the clock field, selecting the field that holds
                // the result array; the write below repeats it.
                checkResult = holder.getField(decodeFieldName(seed, seed, (seed - 1).toByte().toInt())).get(null) as Array<Any?>
            } else {
                val contextShift = -1 - TextUtils.indexOf("", '0', 0, 0)
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val contextKey = ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 13707).toChar()
                val contextClassName = arrayOfNulls<Any>(1)
                decryptString(charArrayOf(), charArrayOf(), contextShift, contextKey, charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val getterShift = ViewConfiguration.getEdgeSlop() shr 16
                val getterKey = ((Process.myPid() shr 22) + 34243).toChar()
                val getterName = arrayOfNulls<Any>(1)
                decryptString(charArrayOf(), charArrayOf(), getterShift, getterKey, charArrayOf(), getterName)
                // The getter is called statically; its result is narrowed to the application
                // context before use.
                var context = contextClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context the whole check block is left early, skipping the comparison,
                // and create goes on to build the loader.
                if (context == null) {
                    return@verification
                }

                val checkInput = try {
                    val checkClassName = arrayOfNulls<Any>(1)
                    decodeClassName(classNameBytes[9].toShort(), (-classNameBytes[32]).toByte().toInt(),
                            classNameBytes[25], checkClassName)
                    val checkClass = Class.forName(checkClassName[0] as String)
                    val checkMethodName = arrayOfNulls<Any>(1)
                    // keySeedC and 0x1a is 173 and 26, which gives 8 as the value seed.
                    decodeClassName(classNameBytes[9].toShort(), (keySeedC and 0x1a).toByte().toInt(),
                            (-classNameBytes[31]).toByte(), checkMethodName)
                    // Calls a static method with this loader as its only argument; the returned
                    // Int feeds the helper call below.
                    checkClass.getMethod(checkMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the callee's own exception reaches the
                    // caller.
                    throw e.cause ?: e
                }

                checkResult = try {
                    val classSeed = nameBytes[8]
                    val helperClass = Class.forName(decodeName(classSeed.toInt(), classSeed, classSeed))
                    val methodSeed = nameBytes[5]
                    val methodName = decodeName(methodSeed.toInt(), methodSeed, methodSeed)
                    val parameterName = arrayOfNulls<Any>(1)
                    val typeSeed = classNameBytes[25]
                    decodeClassName(typeSeed.toShort(), typeSeed.toInt(), (typeSeed.toInt() or 0x25).toByte(), parameterName)
                    // The helper is looked up by name and parameter types (the decoded type, int,
                    // int) and called with the context, the check input and 4, returning the array
                    // whose first two slots are compared below.
                    helperClass.getMethod(methodName, Class.forName(parameterName[0] as String),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, context, checkInput, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val resultHolder = ClassTable.lookup(((ViewConfiguration.getKeyRepeatDelay() shr 16) + 55580).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 14, View.resolveSizeAndState(0, 0, 0) + 132) as Class<*>
                val resultSeed = fieldNameBytes[14]
                resultHolder.getField(decodeFieldName(resultSeed, resultSeed, (resultSeed - 1).toByte().toInt()))
                        .set(null, checkResult)

                val checkedAt = try {
                    val clockShift = TextUtils.getTrimmedLength("")
                    val clockKey = View.MeasureSpec.getMode(0).toChar()
                    val clockName = arrayOfNulls<Any>(1)
                    decryptString(charArrayOf(), charArrayOf(), clockShift, clockKey, charArrayOf(), clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val methodShift = -1053963865 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val methodKey = (44419 - (if (elapsedRealtimeNanos < 0L) -1
                            else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
                    val clockMethod = arrayOfNulls<Any>(1)
                    decryptString(charArrayOf(), charArrayOf(), methodShift, methodKey, charArrayOf(), clockMethod)
                    // The clock value recorded here starts the 1953 window that the staleness test
                    // measures against.
                    clockClass.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassTable.lookup((55580 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                        14 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        132 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>
                val timeSeed = (fieldNameBytes[14] - 1).toByte()
                // Same seed order as the read near the top, so this writes the field that the
                // staleness test reads.
                timeHolder.getField(decodeFieldName(timeSeed, timeSeed, fieldNameBytes[14].toInt())).set(null, checkedAt)
            }

            // Both slots must hold IntArray values; only their first elements are compared.
            val expected = (checkResult[1] as IntArray)[0]
            val actual = (checkResult[0] as IntArray)[0]
            // On a mismatch both report methods receive the result array before the exception
            // carrying the actual value is thrown, so the loader is never built.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val first = try {
                    val key = Color.green(0).toChar()
                    val cpuTime = Process.getElapsedCpuTime()
                    (ClassTable.lookup(key, 35 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1),
                            1329 - ImageFormat.getBitsPerPixel(0)) as Class<*>)
                            .getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(checkResult))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(first)
                val second = try {
                    val key = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassTable.lookup(key, (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) + 33,
                            1330 - ExpandableListView.getPackedPositionType(0L)) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *arrayOf<Any?>(checkResult))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(second)
                throw RuntimeException(actual.toString())
            }
        }

        // The copy takes the current useCache value and the other constructor arguments unchanged.
        val continuation = SessionsNavLoader(useCache, eventApiClient, s, map, reference, params)
        continuation.flow = value
        return continuation
    }

    companion object {
        @JvmField
        val nameBytes = byteArrayOf()

        @JvmField
        val keySeedA = 112

        @JvmField
        val fieldNameBytes = byteArrayOf()

        @JvmField
        val keySeedB = 201

        private var classNameBytes = byteArrayOf()

        @JvmField
        val keySeedC = 173

        /**
         * keyCharA, keyLong and keyInt are each XORed with the same 64-bit mask inside
         * decryptString before they are mixed into each output character.
         */
        private var keyCharA: Char = '\ub3a5'

        private var keyLong: Long = 6494104821545563708L

        private var keyInt: Int = 1786885029

        /** Decrypts [input] with the given keys and stores the text in out[0]. */
        @JvmStatic
        private fun decryptString(input: CharArray, keyA: CharArray, shift: Int, seed: Char, keyB: CharArray, out: Array<Any?>) {
            val state = DecryptState()
            // Cloning keeps the caller's arrays unchanged while mix and carry are updated in place
            // below.
            val mix = keyB.clone()
            val carry = keyA.clone()
            mix[0] = (seed.code xor mix[0].code).toChar()
            carry[2] = (carry[2].code + shift.toChar().code).toChar()
            val length = input.size
            val result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // With index 5, next is 3 and last is 0, so each step reads one slot two ahead and
                // writes the slot three ahead, cycling through four slots.
                val next = (state.index + 2) % 4
                val last = (state.index + 3) % 4
                // The new value is the remainder of mix times 32718 plus carry, modulo 65535,
                // while the quotient is stored as the next carry, forming a multiply-with-carry
                // sequence.
                state.value = ((mix[state.index % 4].code * 32718 + carry[next].code) % 65535).toChar()
                carry[last] = ((mix[last].code * 32718 + carry[next].code) / 65535).toChar()
                mix[last] = state.value
                val position = state.index
                val encrypted = input[state.index]
                // Each output character XORs the freshly generated mix value, the input character
                // and the three masked key values, then truncates to a char.
                result[position] = (mix[last].code.toLong() xor
                        encrypted.code.toLong() xor
                        (keyLong xor 0x65656576a81b3a5L) xor
                        (keyInt.toLong() xor 0x65656576a81b3a5L).toInt().toLong() xor
                        (keyCharA.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            out[0] = String(result)
        }

        @JvmStatic
        private fun decodeFieldName(lengthSeed: Byte, indexSeed: Byte, valueSeed: Int): String {
            // A lengthSeed of 1 gives 5 characters; index starts at indexSeed times 27 plus 4 and
            // value at 119 minus valueSeed times 37.
            val length = 28 - lengthSeed * 23
            val bytes = fieldNameBytes
            var index = indexSeed * 27 + 4
            var value = 119 - valueSeed * 37
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (bytes == null) {
                position = 0
                value = index + -value
                index++
            } else {
                position = 0
            }
            while (true) {
                // Each step writes the running value, then subtracts the next byte from the table
                // to form the following character.
                decoded[position] = value.toByte()
                if (position == last) {
                    // The String constructor with a zero high byte maps each byte straight to a
                    // character from 0 to 255.
                    return java.lang.String(decoded, 0).toString()
                }
                position++
                value += -bytes[index]
                index++
            }
        }

        @JvmStatic
        private fun decodeName(valueSeed: Int, lengthSeed: Byte, indexSeed: Byte): String {
            var index = indexSeed * 87 + 4
            var value = 99 - valueSeed * 26
            val bytes = nameBytes
            // Length is 88 minus lengthSeed times 68, index starts at indexSeed times 87 plus 4,
            // and position starts at -1 because it is incremented before each write.
            val length = 88 - lengthSeed * 68
            val decoded = ByteArray(length)
            var position = -1
            val last = length - 1
            if (bytes == null) {
                value = last + index - 3
                index++
                position = -1
            }
            while (true) {
                position++
                decoded[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(decoded, 0).toString()
                }
                val next = bytes[index]
                index++
                value = value + next - 3
            }
        }

        @JvmStatic
        private fun decodeClassName(lengthSeed: Short, valueSeed: Int, indexSeed: Byte, out: Array<Any?>) {
            val bytes = classNameBytes
            var value = valueSeed + 97
            val length = 23 - lengthSeed * 7
            // index is incremented before the end test, so the first table byte read is at 41
            // minus indexSeed.
            var index = 40 - indexSeed
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (bytes == null) {
                value = value - index - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                index++
                if (position == last) {
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                position++
                value = value - bytes[index] - 4
            }
        }
    }
}
