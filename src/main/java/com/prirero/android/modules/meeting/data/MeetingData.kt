/*
 * Holds one meeting as read from JSON by Jackson and gives it value semantics through hand-written
 * componentN, copy, equals, hashCode and toString. Every property is exposed directly except the
 * duration, which getDuration releases only after comparing two counters in a cached state array
 * kept in a static field of a class found through ClassResolver. That array and its timestamp are
 * read and written by reflection; when the timestamp is unset or stale the array is rebuilt from
 * an application Context and a checksum of this object. The companion's tables and decode helpers
 * produce the reflected names, and its init block runs resetDecodeState so the mode flags are set
 * before any decode.
 */
package com.prirero.android.modules.meeting.data

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import protection.ClassResolver
import protection.DecodeCursor

/**
 * Unknown JSON keys are skipped instead of failing the read; JSON names differ from property
 * names, e.g. "_id" feeds meetingId and "start_time" feeds startTime.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingData(

        @JsonProperty(value = "_id")
        val meetingId: String = "",

        @JsonProperty(value = "duration")
        private val duration: DurationMeeting,

        @JsonProperty(value = "location")
        val location: String = "",

        @JsonProperty(value = "meeting_location")
        val meetingLocation: String = "",

        @JsonProperty(value = "notes")
        val notes: String = "",

        @JsonProperty(value = "title")
        val title: String = "",

        @JsonProperty(value = "start_time")
        val startTime: Long,

        @JsonProperty(value = "participants")
        val participants: List<Map<String, Any?>> = mutableListOf(),

        @JsonProperty(value = "externals")
        val externals: MutableList<String> = mutableListOf(),

        @JsonProperty(value = "timestamp")
        val timestamp: Int
) : java.io.Serializable {

    // Runs an integrity check before handing out the duration. The check state is cached and
    // rebuilt when no timestamp is stored yet or the stored one is more than 2047 ms old.
    fun getDuration(): DurationMeeting {
        // Assigned once on either branch below: read back from the holder field when fresh, or
        // rebuilt and stored when stale.
        val state: Array<Any?>
        val refresh = try {
            val holderClass = ClassResolver.resolve(((ViewConfiguration.getDoubleTapTimeout() shr 16) + 55580).toChar(),
                    TextUtils.getOffsetAfter("", 0) + 14, 132 - View.combineMeasuredStates(0, 0)) as Class<*>
            // The stamp field's name is decoded from nameTable entry 14 as (entry - 1, entry,
            // entry - 1); the state field's name further down uses the same entry in a different
            // argument order.
            val stampFirst = (nameTable[14] - 1).toByte()
            val stampSecond = nameTable[14]
            val stamp = holderClass.getField(decodeNameTable(stampFirst, stampSecond, (stampSecond - 1).toByte().toInt()))
                    .getLong(null)
            // -1 marks a stamp that was never set, which forces a rebuild.
            if (stamp == -1L) {
                true
            } else {
                // decodeString returns through a one-slot array; the class name and method name
                // are decoded separately, and the method is called statically with no arguments,
                // its Long result being the clock compared with the stamp.
                val clockClassResult = arrayOfNulls<Any>(1)
                decodeString(127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), byteArrayOf(), null, null,
                        clockClassResult)
                val clockClass = Class.forName(clockClassResult[0] as String)
                val clockMethodResult = arrayOfNulls<Any>(1)
                decodeString(127 - Color.red(0), byteArrayOf(), null, null, clockMethodResult)
                // Example: a stamp of 10000 stays fresh while the clock reads 12047 and turns
                // stale at 12048, since 10000 + 2047 < 12048.
                stamp + 2047L < clockClass.getDeclaredMethod(clockMethodResult[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // The original exception is dropped, so callers see only an empty RuntimeException.
            throw RuntimeException()
        }

        if (!refresh) {
            // Fresh path: the cached array is read from the holder class's static field without
            // recomputing anything.
            val key = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 55580).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val uptimeMillis = SystemClock.uptimeMillis()
            val holderClass = ClassResolver.resolve(key, elapsedRealtime.compareTo(0L) + 13,
                    133 - uptimeMillis.compareTo(0L)) as Class<*>
            val tableByte = nameTable[14]
            @Suppress("UNCHECKED_CAST")
            state = holderClass.getField(decodeNameTable(tableByte, (tableByte - 1).toByte(), nameTable[14].toInt()))
                    .get(null) as Array<Any?>
        } else {
            // Stale path order is context, checksum, state, store state, then store the new stamp;
            // because the stamp is written last, a failure before it leaves the old stamp and the
            // next call rebuilds again.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val providerClassResult = arrayOfNulls<Any>(1)
            decodeString(128 - elapsedRealtime.compareTo(0L), byteArrayOf(), null, null, providerClassResult)
            val providerClass = Class.forName(providerClassResult[0] as String)
            val providerMethodResult = arrayOfNulls<Any>(1)
            decodeString(127 - View.MeasureSpec.getSize(0), byteArrayOf(), null, null, providerMethodResult)
            // A static no-argument method on a decoded class supplies the Context; its
            // applicationContext is what gets passed on.
            var context = providerClass.getMethod(providerMethodResult[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // Without a Context no check runs at all: the duration is returned directly and
                // state and stamp stay untouched.
                return duration
            }

            // The checksum is the Int returned by a static one-argument method that receives this
            // MeetingData typed as Any.
            val checksum = try {
                val checksumArgs = arrayOf<Any?>(this)
                val checksumFirst = extraTable[25]
                val checksumSecond = extraTable[25]
                val checksumClassResult = arrayOfNulls<Any>(1)
                decodeExtra(checksumFirst.toInt(), (checksumFirst.toInt() or 0x25).toByte(), checksumSecond.toInt(),
                        checksumClassResult)
                val checksumClass = Class.forName(checksumClassResult[0] as String)
                val checksumMethodResult = arrayOfNulls<Any>(1)
                decodeExtra(extraTable[25].toInt(), extraTable[35], extraTable[7].toInt(), checksumMethodResult)
                checksumClass.getMethod(checksumMethodResult[0] as String, Any::class.java)
                        .invoke(null, *checksumArgs) as Int
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown inside the invoked method in
                // InvocationTargetException; rethrowing the cause lets the callee's own exception
                // escape, and any other failure is rethrown as is.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            @Suppress("UNCHECKED_CAST")
            state = try {
                // Arguments fill slots as context, checksum, 4 to match parameter types of a
                // decoded class, int and int; the result must be an array whose first two elements
                // are IntArrays, as read at the end of this method.
                val stateArgs = arrayOfNulls<Any>(3)
                stateArgs[2] = 4
                stateArgs[1] = checksum
                stateArgs[0] = context
                // Class and method names come from decodeDataTable, the class from dataMask and
                // entry 14, the method from entry 17 and its negation.
                val classKey = (dataMask and 0x5f).toByte()
                val classSeed = dataTable[14]
                val stateClass = Class.forName(decodeDataTable(classKey.toInt(), classSeed, classSeed))
                val methodKey = (-dataTable[17]).toByte()
                val methodSeed = dataTable[17]
                val methodName = decodeDataTable(methodKey.toInt(), methodSeed, methodSeed)
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeResult = arrayOfNulls<Any>(1)
                decodeExtra(extraTable[7].toInt(), extraTable[25], extraTable[32].toInt(), typeResult)
                parameterTypes[0] = Class.forName(typeResult[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                stateClass.getMethod(methodName, *parameterTypes).invoke(null, *stateArgs) as Array<Any?>
            } catch (e: Throwable) {
                // Same unwrapping as for the checksum call.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // Stores the rebuilt array into the static field the fresh path reads.
            val holderClass = ClassResolver.resolve((Color.red(0) + 55580).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 14, 132 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>
            val tableByte = nameTable[14]
            holderClass.getField(decodeNameTable(tableByte, (tableByte - 1).toByte(), nameTable[14].toInt()))
                    .set(null, state)

            // The current time is fetched through the same decoded class-and-method pattern as the
            // freshness comparison; failures again collapse into an empty RuntimeException.
            val now = try {
                val nowClassResult = arrayOfNulls<Any>(1)
                decodeString(TextUtils.indexOf("", "", 0) + 127, byteArrayOf(), null, null, nowClassResult)
                val nowClass = Class.forName(nowClassResult[0] as String)
                val nowMethodResult = arrayOfNulls<Any>(1)
                decodeString(127 - TextUtils.indexOf("", "", 0), byteArrayOf(), null, null, nowMethodResult)
                nowClass.getDeclaredMethod(nowMethodResult[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampClass = ClassResolver.resolve((Color.red(0) + 55580).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 14,
                    132 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
            val stampFirst = (nameTable[14] - 1).toByte()
            val stampSecond = nameTable[14]
            // Writing now marks the state fresh for the next 2047 units of that clock.
            stampClass.getField(decodeNameTable(stampFirst, stampSecond, (stampSecond - 1).toByte().toInt()))
                    .set(null, now)
        }

        // state[1][0] is the expected counter and state[0][0] the observed one; both arrays must
        // be non-empty. Example: [5] and [5] pass, [5] and [6] fail.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            // On mismatch the static methods read and AudioAttributesCompatParcelizer are each
            // called with the whole state array on classes from ClassResolver, and their results
            // are collected before the throw.
            val reports = ArrayList<Any?>()
            // An exception from either call propagates unwrapped and takes the place of the
            // RuntimeException below.
            val firstReport = try {
                val reportArgs = arrayOf<Any?>(state)
                (ClassResolver.resolve((ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        34 - (ViewConfiguration.getTapTimeout() shr 16),
                        1330 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *reportArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            reports.add(firstReport)
            val secondReport = try {
                val reportArgs = arrayOf<Any?>(state)
                val key = (TextUtils.indexOf("", '0', 0) + 1).toChar()
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                (ClassResolver.resolve(key, 35 - currentThreadTimeMillis.compareTo(-1L),
                        View.MeasureSpec.getMode(0) + 1330) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            reports.add(secondReport)
            // The message carries the observed counter, e.g. "6" when state[0][0] is 6.
            throw RuntimeException(actual.toString())
        }
        // Reached when the counters match or when no Context was available.
        return duration
    }

    /**
     * Positional destructuring in declaration order.
     */
    operator fun component1(): String = meetingId

    /**
     * Returns the field directly, without the check getDuration performs.
     */
    operator fun component2(): DurationMeeting = duration

    operator fun component3(): String = location

    operator fun component4(): String = meetingLocation

    operator fun component5(): String = notes

    operator fun component6(): String = title

    operator fun component7(): Long = startTime

    operator fun component8(): List<Map<String, Any?>> = participants

    operator fun component9(): MutableList<String> = externals

    operator fun component10(): Int = timestamp

    /**
     * Each parameter defaults to the current value; participants and externals pass the same list
     * references, so mutating externals on the copy also changes the original.
     */
    fun copy(
            @JsonProperty(value = "_id") meetingId: String = this.meetingId,
            @JsonProperty(value = "duration") duration: DurationMeeting = this.duration,
            @JsonProperty(value = "location") location: String = this.location,
            @JsonProperty(value = "meeting_location") meetingLocation: String = this.meetingLocation,
            @JsonProperty(value = "notes") notes: String = this.notes,
            @JsonProperty(value = "title") title: String = this.title,
            @JsonProperty(value = "start_time") startTime: Long = this.startTime,
            @JsonProperty(value = "participants") participants: List<Map<String, Any?>> = this.participants,
            @JsonProperty(value = "externals") externals: MutableList<String> = this.externals,
            @JsonProperty(value = "timestamp") timestamp: Int = this.timestamp
    ): MeetingData {
        return MeetingData(meetingId, duration, location, meetingLocation, notes, title, startTime, participants,
                externals, timestamp)
    }

    /**
     * Structural equality over all ten properties, including the private duration; lists compare
     * element by element through List.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MeetingData) {
            return false
        }
        if (meetingId != other.meetingId) {
            return false
        }
        if (duration != other.duration) {
            return false
        }
        if (location != other.location) {
            return false
        }
        if (meetingLocation != other.meetingLocation) {
            return false
        }
        if (notes != other.notes) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (startTime != other.startTime) {
            return false
        }
        if (participants != other.participants) {
            return false
        }
        if (externals != other.externals) {
            return false
        }
        return timestamp == other.timestamp
    }

    /**
     * Folds the same ten properties with multiplier 31, so equal objects hash equally; timestamp
     * is added as its own Int value. Example for two terms: hashes 1 and 2 give 1 * 31 + 2 = 33.
     */
    override fun hashCode(): Int {
        return ((((((((meetingId.hashCode() * 31 + duration.hashCode()) * 31 + location.hashCode()) * 31 +
                meetingLocation.hashCode()) * 31 + notes.hashCode()) * 31 + title.hashCode()) * 31 +
                startTime.hashCode()) * 31 + participants.hashCode()) * 31 + externals.hashCode()) * 31 +
                timestamp
    }

    /**
     * Prints duration through its own toString, bypassing getDuration.
     */
    override fun toString(): String {
        return "MeetingData(meetingId=$meetingId, duration=$duration, location=$location, " +
                "meetingLocation=$meetingLocation, notes=$notes, title=$title, startTime=$startTime, " +
                "participants=$participants, externals=$externals, timestamp=$timestamp)"
    }

    /**
     * Decode flags and tables shared by every MeetingData instance, set once by the init block
     * below.
     */
    companion object {

        /**
         * Consulted by decodeString only when useBytes is false; true selects the char-index path.
         */
        private var useChars = false

        /**
         * Combined with the 64-bit constant in decodeString to form the value subtracted from each
         * looked-up char.
         */
        private var xorKey = 0

        /**
         * Checked first in decodeString; when true the byte path wins regardless of useChars.
         */
        private var useBytes = false

        /**
         * When non-null, decodeString builds a working copy by xoring each char code with the
         * constant and truncating back to a char; the stored array is left as is.
         */
        private var charTable: CharArray? = null

        @JvmField
        val dataTable = byteArrayOf()

        @JvmField
        val dataMask = 186

        /**
         * Read by decodeNameTable; its entry 14 also supplies the arguments at every holder-field
         * access in getDuration.
         */
        @JvmField
        val nameTable = byteArrayOf()

        @JvmField
        val nameMask = 200

        /**
         * Read by decodeExtra; entries 7, 25, 32 and 35 supply its arguments in getDuration.
         */
        private var extraTable = byteArrayOf()

        @JvmField
        val extraKey = 118

        init {
            // Runs when the companion is initialised, so getDuration's first decode already sees
            // these flag values.
            resetDecodeState()
        }

        // Decodes a string from the character table; the indices come from whichever of the
        // byte, char or int arrays the current mode selects, read back to front.
        private fun decodeString(blockOffset: Int, bytes: ByteArray?, chars: CharArray?, ints: IntArray?, dest: Array<Any?>) {
            // A new cursor per call holds the loop index and length, so calls share no loop state.
            val cursor = DecodeCursor()
            var table = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    decoded[index] = (table[index].code.toLong() xor 0xd25b1611108a08deUL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            // The key is the low 32 bits of the constant xored with xorKey.
            val key = (0xd25b1611108a08deUL.toLong() xor xorKey.toLong()).toInt()

            // Mode precedence is bytes, then chars, then ints; only the array for the chosen mode
            // must be non-null, the others are ignored.
            if (useBytes) {
                cursor.length = bytes!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Output position i reads input position length - 1 - i, reversing the input;
                    // bytes shift by +blockOffset. Example: bytes [3, 1] with blockOffset 10 read
                    // table[11] then table[13].
                    decoded[cursor.index] =
                            (table!![bytes[cursor.length - 1 - cursor.index] + blockOffset].code - key).toChar()
                    cursor.index++
                }
                dest[0] = String(decoded)
                return
            }

            if (useChars) {
                cursor.length = chars!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] =
                            (table!![chars[cursor.length - 1 - cursor.index].code - blockOffset].code - key).toChar()
                    cursor.index++
                }
                dest[0] = String(decoded)
                return
            }

            // Fallback when neither flag is set; each int has blockOffset subtracted before the
            // lookup.
            cursor.length = ints!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - blockOffset].code - key).toChar()
                cursor.index++
            }
            dest[0] = String(decoded)
        }

        // Builds a string by walking the name table and subtracting each entry from a running value.
        private fun decodeNameTable(first: Byte, second: Byte, third: Int): String {
            // index starts at 31 - 27 * second and advances once per output byte; the first byte
            // is 37 * third + 82 and each later byte is the previous one minus the table entry at
            // the index before advancing.
            var index = 31 - second * 27
            val table: ByteArray? = nameTable
            var value = third * 37 + 82
            // Example: first = 1 gives length 5; first = 2 gives -18, and ByteArray then throws.
            val length = 28 - first * 23
            val result = ByteArray(length)
            var step: Int
            var position: Int
            if (table == null) {
                step = index
                position = 0
            } else {
                result[0] = value.toByte()
                position = 1
                // A length of 1 returns only the seed byte without reading the table.
                if (position == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                step = table[index].toInt()
            }

            while (true) {
                index++
                value += -step
                // toByte keeps the low eight bits, so the running value may leave -128..127
                // without error; ISO-8859-1 then maps each byte to one char.
                result[position] = value.toByte()
                position++
                if (position == length) {
                    break
                }
                step = table!![index].toInt()
            }
            return String(result, Charsets.ISO_8859_1)
        }

        // Builds a string by walking the data table and subtracting each entry plus one from a running value.
        private fun decodeDataTable(start: Int, seed: Byte, lengthSeed: Byte): String {
            // index is pre-incremented before each read, so the first table entry used is at start
            // + 5.
            var index = start + 4
            // Example: lengthSeed = 2 gives length 25, and seed = 3 gives a first byte of 111 - 87
            // = 24.
            val length = 31 - lengthSeed * 3
            val table: ByteArray? = dataTable
            var value = 111 - seed * 29
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = value + -last - 1
                position = 0
            } else {
                position = 0
            }

            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                // Returns once the byte at last is written, so length bytes are filled and the
                // table is read length - 1 times.
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value = value + -table!![index] - 1
                position = next
            }
        }

        // Builds a string by walking the extra table and adding each entry minus four to a running value.
        private fun decodeExtra(first: Int, offset: Byte, base: Int, dest: Array<Any?>) {
            val table: ByteArray? = extraTable
            // The first output byte is 106 - base and length is 7 * first + 16, so first = 0 gives
            // 16 bytes.
            val start = 106 - base
            // The first entry read is at offset + 4; index then advances once per byte.
            var index = offset + 4
            val length = first * 7 + 16
            val result = ByteArray(length)
            var value = length - 1
            val last: Int
            var step: Int
            var position: Int
            if (table == null) {
                step = start
                position = 0
                last = value
            } else {
                result[0] = start.toByte()
                position = 1
                if (0 == value) {
                    dest[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                step = table[index].toInt()
                last = value
                value = start
            }

            while (true) {
                index++
                val current = position
                // Each byte is the previous plus the entry minus four: a running 50 with entry 6
                // gives 52.
                value = value + step - 4
                result[current] = value.toByte()
                position = current + 1
                // The stop test comes before the next table read, so no entry past the last needed
                // one is touched.
                if (current == last) {
                    break
                }
                step = table!![index].toInt()
            }
            // The result goes out through dest[0], the same one-slot convention as decodeString.
            dest[0] = String(result, Charsets.ISO_8859_1)
        }

        @JvmStatic
        internal fun resetDecodeState() {
            // With both flags true, decodeString always takes the byte path; charTable is a
            // non-null empty array, so its per-char rebuild loops over zero entries.
            useBytes = true
            charTable = charArrayOf()
            useChars = true
            xorKey = 277481515
        }
    }
}
