package core

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.IOException
import java.io.OutputStream

/**
 * Writes buffered segments from a ViewTrackingStrategy to an OutputStream, consuming and recycling
 * each drained segment and checking the SinkTimeout before each chunk, while flush delegates
 * straight to the stream. Before closing the stream, close reads a static timestamp and compares
 * it with a clock value to decide whether a cached static state array can be reused. If it can't,
 * close rebuilds the array through a reflected factory, using an application Context and a token
 * computed from this sink, and stores both the array and a new timestamp. It then compares the
 * first int of two arrays inside the state and throws on mismatch instead of closing. Class,
 * method and field names used by close are built at runtime by the companion's decoders from byte
 * and char tables.
 */
@Suppress("UNCHECKED_CAST")
internal class StreamSink(private val stream: OutputStream, private val sampler: SinkTimeout) : TelemetryEventHandler {

    @Throws(IOException::class)
    override fun write(strategy: ViewTrackingStrategy, byteCount: Long) {
        // Validates byteCount against strategy.size, starting at offset 0, before the loop
        // consumes anything.
        ByteRangeChecks.checkRange(strategy.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // The timeout is checked between chunks, so a long write can stop only between
            // segments, never partway through one stream.write.
            sampler.throwIfReached()
            // The non-null head relies on the range check: while bytes remain to be written, size
            // covers them, so a segment must exist.
            val segment = strategy.head!!
            // At most the unread part of the current segment is taken. For example, with 10000
            // remaining and a segment at pos 0 and limit 8192, this pass copies 8192 bytes and the
            // next segment supplies 1808.
            val toCopy = minOf(remaining, (segment.limit - segment.pos).toLong()).toInt()
            stream.write(segment.data, segment.pos, toCopy)
            // Position, remaining and strategy.size move by the same amount so the buffered size
            // keeps matching the bytes still held in segments.
            segment.pos += toCopy
            remaining -= toCopy.toLong()
            strategy.size -= toCopy.toLong()
            // A drained segment is unlinked before being recycled, which keeps the pooled segment
            // out of the strategy's chain.
            if (segment.pos == segment.limit) {
                strategy.head = segment.pop()
                Telemetry.recycle(segment)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() = stream.flush()

    // Runs an integrity check before closing: a cached state is reused while its
    // timestamp is fresh, otherwise it is rebuilt and stored with a new timestamp.
    override fun close() {
        // The state needs refreshing when the stored stamp is -1 or older than the clock reading
        // by more than 1854. Any failure here becomes a bare RuntimeException with no cause.
        val needsRefresh = try {
            val stampHolder = ClassTable.lookup((KeyEvent.getDeadChar(0, 0) + 55580).toChar(), 14 - View.MeasureSpec.getSize(0), 180 - AndroidCharacter.getMirror('0').code) as Class<*>
            val stampKey = (fieldNameData[14] + 1).toByte()
            val stamp = stampHolder.getField(decodeFieldName(stampKey, stampKey, stampKey)).getLong(null)
            // A stamp of -1 always forces a rebuild.
            if (stamp == -1L) {
                true
            } else {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars((ExpandableListView.getPackedPositionChild(0L) + 49).toByte(), charArrayOf(), 23 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars((AndroidCharacter.getMirror('0').code + 27).toByte(), charArrayOf(), 15 - (KeyEvent.getMaxKeyCode() shr 16), clockMethodName)
                // For example, with stamp 1000 and a clock value of 3000, 2854 < 3000, so the
                // state is rebuilt. With a clock value of 2500 the cached state is reused.
                stamp + 1854L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val state: Array<Any?>
        // On the fresh path, the array previously stored by the rebuild branch is read back from
        // the same static field.
        if (!needsRefresh) {
            val holder = ClassTable.lookup((TextUtils.lastIndexOf("", '0', 0, 0) + 55581).toChar(), (KeyEvent.getMaxKeyCode() shr 16) + 14, Gravity.getAbsoluteGravity(0, 0) + 132) as Class<*>
            val key = (-fieldNameData[14]).toByte()
            state = holder.getField(decodeFieldName(key, key, key)).get(null) as Array<Any?>
        } else {
            val providerClassName = arrayOfNulls<Any>(1)
            decodeChars((109 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toByte(), charArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 27, providerClassName)
            val providerClass = Class.forName(providerClassName[0] as String)
            val providerMethodName = arrayOfNulls<Any>(1)
            decodeChars((41 - ExpandableListView.getPackedPositionChild(0L)).toByte(), charArrayOf(), 18 - ((Process.getThreadPriority(0) + 20) shr 6), providerMethodName)
            // The Context comes from a reflected static no-arg method and is narrowed to its
            // application context when present.
            var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a Context, the stream closes without any state check and nothing is cached.
            if (context == null) {
                stream.close()
                return
            }

            // The token is produced by a reflected static method given this sink. Reflection wraps
            // exceptions, so the underlying cause is rethrown when there is one.
            val token: Int = try {
                val lookupClassName = arrayOfNulls<Any>(1)
                decodeLookupName(36.toByte(), lookupNameData[25].toInt(), (-lookupNameData[32]).toByte().toInt(), lookupClassName)
                val lookupClass = Class.forName(lookupClassName[0] as String)
                val keyByte = lookupNameData[25]
                val lookupMethodName = arrayOfNulls<Any>(1)
                decodeLookupName(21.toByte(), keyByte.toInt(), (keyByte.toInt() or 8).toByte().toInt(), lookupMethodName)
                lookupClass.getMethod(lookupMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The state is built by a static factory taking (Context, int, int), called with the
            // context, the token and 4. Code below expects at least two IntArray entries in the
            // result.
            state = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = token
                args[0] = context
                val classKey = (reflectNameData[6] + 1).toByte()
                val factoryClass = Class.forName(decodeReflectName(classKey.toShort(), classKey.toShort(), (-reflectNameData[6]).toByte()))
                val methodKey = (-reflectNameData[6]).toByte()
                val factoryMethodName = decodeReflectName(methodKey.toShort(), methodKey.toShort(), (methodKey - 1).toByte())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val contextTypeName = arrayOfNulls<Any>(1)
                decodeLookupName(lookupNameData[7], lookupNameData[9].toInt(), lookupNameData[25].toInt(), contextTypeName)
                parameterTypes[0] = Class.forName(contextTypeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                factoryClass.getMethod(factoryMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The new state is stored first in the field the fresh path reads. The timestamp
            // written afterwards lets a later close within the window reuse it.
            val length = PointF.length(0.0f, 0.0f)
            val stateHolder = ClassTable.lookup(((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 55580).toChar(), 14 - View.MeasureSpec.getMode(0), ((Process.getThreadPriority(0) + 20) shr 6) + 132) as Class<*>
            val stateKey = (-fieldNameData[14]).toByte()
            stateHolder.getField(decodeFieldName(stateKey, stateKey, stateKey)).set(null, state)

            // The time stored here is read freshly rather than reusing the clock value from the
            // staleness check, which that path never reaches.
            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars((Color.rgb(0, 0, 0) + 16777264).toByte(), charArrayOf(), 70 - AndroidCharacter.getMirror('0').code, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val elapsed = SystemClock.elapsedRealtime()
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars((TextUtils.indexOf("", "", 0) + 75).toByte(), charArrayOf(), 16 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The stamp goes back into the same static field the staleness check read, which
            // closes the reuse cycle.
            val stampHolder = ClassTable.lookup((55580 - Color.green(0)).toChar(), MotionEvent.axisFromString("") + 15, 132 - TextUtils.indexOf("", "")) as Class<*>
            val stampKey = (fieldNameData[14] + 1).toByte()
            stampHolder.getField(decodeFieldName(stampKey, stampKey, stampKey)).set(null, now)
        }

        // Only the first element of each IntArray is compared: state[1] holds the expected value
        // and state[0] the actual one.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        // On mismatch, two reflected static methods each receive the state array, their results
        // are added to a local list, and a RuntimeException carrying the actual value is thrown,
        // leaving the stream open.
        if (actual != expected) {
            val list = ArrayList<Any?>()
            val first = try {
                (ClassTable.lookup(KeyEvent.getDeadChar(0, 0).toChar(), TextUtils.indexOf("", "") + 34, 1330 - KeyEvent.keyCodeFromString("")) as Class<*>)
                    .getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(first)
            val second = try {
                val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                (ClassTable.lookup((1 - (if (elapsedNanos < 0L) -1 else if (elapsedNanos == 0L) 0 else 1)).toChar(), Drawable.resolveOpacity(0, 0) + 34, (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1330) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(second)
            throw RuntimeException(actual.toString())
        }
        // The stream is closed only when the two values match.
        stream.close()
    }

    override fun timeout(): SinkTimeout = sampler

    override fun toString(): String = "sink($stream)"

    companion object {
        /**
         * Byte table read by decodeReflectName, with its element 6 also deriving the keys passed
         * in close.
         */
        @JvmField
        val reflectNameData: ByteArray = byteArrayOf()
        const val REFLECT_NAME_KEY: Int = 73
        /**
         * Byte table read by decodeFieldName. Element 14 derives the keys: plus one selects the
         * timestamp field and the negation selects the state field.
         */
        @JvmField
        val fieldNameData: ByteArray = byteArrayOf()
        const val FIELD_NAME_KEY: Int = 231
        /**
         * Step table for decodeLookupName, whose elements 7, 9, 25 and 32 also serve as keys in
         * close.
         */
        private var lookupNameData: ByteArray = byteArrayOf()
        const val LOOKUP_NAME_KEY: Int = 242
        /**
         * Square substitution table for decodeChars. Each entry is XORed with a constant before
         * use.
         */
        private var cipherChars: CharArray? = charArrayOf()
        private var cipherKey: Char = '\u9729'

        // Decodes character pairs through a square substitution table into out[0]
        private fun decodeChars(offset: Byte, input: CharArray, length: Int, out: Array<Any?>) {
            val pair = CipherPairState()
            var table = cipherChars
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    // Only the low 16 bits of the XOR constant affect each char, because the
                    // result is truncated to a Char.
                    decoded[index] = (table[index].code.toLong() xor 0xcf14a13c0fa3972cUL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            // key is the side length of the square table, so a code c sits at row c / key and
            // column c % key.
            val key = (0xcf14a13c0fa3972cUL.toLong() xor cipherKey.code.toLong()).toInt().toChar().code
            val result = CharArray(length)
            val pairEnd: Int
            // With an odd length such as 5, pairs fill indices 0..3 and index 4 is handled alone.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (input[pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                pair.index = 0
                while (pair.index < pairEnd) {
                    pair.first = input[pair.index].code
                    pair.second = input[pair.index + 1].code
                    // A repeated pair bypasses the table, and both chars just have offset
                    // subtracted.
                    if (pair.first == pair.second) {
                        result[pair.index] = (pair.first - offset).toChar()
                        result[pair.index + 1] = (pair.second - offset).toChar()
                    } else {
                        pair.firstRow = pair.first / key
                        pair.firstCol = pair.first % key
                        pair.secondRow = pair.second / key
                        pair.secondCol = pair.second % key
                        // When both chars share a column, each moves up one row, wrapping from row
                        // 0 to row key-1.
                        if (pair.firstCol == pair.secondCol) {
                            pair.firstRow = (pair.firstRow + key - 1) % key
                            pair.secondRow = (pair.secondRow + key - 1) % key
                            val firstIndex = pair.firstRow * key + pair.firstCol
                            val secondIndex = pair.secondRow * key + pair.secondCol
                            result[pair.index] = table!![firstIndex]
                            result[pair.index + 1] = table[secondIndex]
                        } else if (pair.firstRow == pair.secondRow) {
                            pair.firstCol = (pair.firstCol + key - 1) % key
                            pair.secondCol = (pair.secondCol + key - 1) % key
                            val firstIndex = pair.firstRow * key + pair.firstCol
                            val secondIndex = pair.secondRow * key + pair.secondCol
                            result[pair.index] = table!![firstIndex]
                            result[pair.index + 1] = table[secondIndex]
                        } else {
                            val firstIndex = pair.firstRow * key + pair.secondCol
                            val secondIndex = pair.secondRow * key + pair.firstCol
                            result[pair.index] = table!![firstIndex]
                            result[pair.index + 1] = table[secondIndex]
                        }
                    }
                    pair.index += 2
                }
            }
            // A final XOR with 0x359a is applied to every char, including the lone trailing one.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Builds a name by running sums over fieldNameData; each byte maps to one char
        private fun decodeFieldName(indexKey: Byte, valueKey: Byte, lengthKey: Byte): String {
            var value = valueKey * 37 + 82
            val data = fieldNameData
            var index = indexKey * 27 + 4
            val size = 28 - lengthKey * 23
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (data == null) {
                value = index + last
                index++
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Steps are signed bytes, so the running value can fall. toByte keeps its low 8
                // bits, and ISO_8859_1 turns each byte into exactly one char.
                val step = data[index]
                index++
                value += step
            }
        }

        // Builds a name by running sums over reflectNameData; each byte maps to one char
        private fun decodeReflectName(lengthKey: Short, valueKey: Short, indexKey: Byte): String {
            val data = reflectNameData
            var value = 111 - valueKey * 38
            var index = 18 - indexKey * 15
            val size = lengthKey * 4 + 16
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (data == null) {
                value += index
                position = -1
            }
            while (true) {
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += data[index]
            }
        }

        // Builds a name by running differences over lookupNameData into out[0]; each byte maps to one char
        private fun decodeLookupName(indexKey: Byte, lengthKey: Int, valueKey: Int, out: Array<Any?>) {
            var value = valueKey + 97
            var index = indexKey + 4
            val size = lengthKey * 7 + 16
            val data = lookupNameData
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                position = 0
                value = index - value - 4
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = data[index]
                position = next
                value = value - step - 4
            }
        }
    }
}
