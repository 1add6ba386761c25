/*
 * Holds a live stream session read through Jackson: @JsonProperty maps JSON keys onto properties,
 * and the enums write their type strings through @JsonValue. The anonymousEnabled getter returns
 * its stored flag only after a reflective check passes. That check reads a cached timestamp and
 * result array from static fields of classes found through ClassResolver, rebuilds both when they
 * are stale, and throws when two integers in the array differ. The companion's decoders build the
 * class, method and field names for that check from byte and char tables at run time.
 */
package com.prirero.android.domain.model.livestream

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import guard.ClassResolver
import guard.PairDecoderState

/**
 * clapping and whoIsWatching default to their deprecated counterparts. So when only "clapping":
 * true is given and the default argument is used, clapping is true as well.
 */
data class LiveStream(
    val id: String,
    val url: String? = null,
    val expires: Long? = null,
    val width: Int,
    val height: Int,
    @JsonProperty("clapping") val deprecatedClapping: Boolean = false,
    @JsonProperty("clapping_enabled") val clapping: Boolean = deprecatedClapping,
    val qna: Boolean = false,
    @JsonProperty("polls_enabled") val poll: Boolean = false,
    val provider: Provider = Provider.STUDIO,
    val state: State = State.PENDING,
    @JsonProperty("polls_colours") val pollsColours: Map<String, String> = mapOf(),
    @JsonProperty("resolved_session_type") val resolvedSessionType: SessionType = SessionType.REMOTE,
    @JsonProperty("who_is_watching") val deprecatedWhoIsWatching: Boolean = false,
    @JsonProperty("viewers_enabled") val whoIsWatching: Boolean = deprecatedWhoIsWatching,
    @JsonProperty("qna_anonymous_enabled") private val anonymousEnabledValue: Boolean = false,
    @JsonProperty("qna_moderation_enabled") val qnaModerationEnabled: Boolean = false,
    @JsonProperty("qna_upvoting_enabled") val qnaUpvotingEnabled: Boolean = false,
    @JsonProperty("start_time") val startTime: Long? = null,
    @JsonProperty("end_time") val endTime: Long? = null,
    @JsonProperty("is_live") val isLive: Boolean = false,
    @JsonProperty("is_finished") val isFinished: Boolean = false,
    @JsonProperty("is_published") val isPublished: Boolean = false,
    @JsonProperty("analytic_params") val analyticParams: Map<String, Any>? = null,
    @JsonProperty("is_third_party") val is3rdParty: Boolean = false,
    @JsonProperty("live_captions_enabled") val liveCaptionsEnabled: Boolean = false,
    @JsonProperty("live_captions_labels") val liveCaptionsLabels: Map<String, String>? = null,
    @JsonProperty("live_captions_service") val liveCaptionsService: String? = null,
    @JsonProperty("multicast_session_id") val multicastSessionId: String? = null,
    val cookies: Map<String, String>? = null
) {

    // Every read can run reflection. With no Context available, the flag is returned unchecked. A
    // mismatch in the check result throws a RuntimeException instead of returning.
    val anonymousEnabled: Boolean
        get() {
            // Integrity check: the cached check result is reused while its timestamp is fresh,
            // otherwise it is recomputed through reflection and cached again.
            val checks: Array<Any?>
            // A refresh is needed when the stored timestamp is -1, or when the time source's value
            // exceeds it by more than 2011. For example, timestamp 1000 and value 3012 gives 3011
            // < 3012, so it refreshes.
            val needsRefresh: Boolean = try {
                // The char and two ints passed to resolve come from framework calls, not literals.
                // The result is cast to Class, so any other return type throws and reaches the
                // catch below.
                val cacheClass = ClassResolver.resolve(
                    (Process.getGidForName("") + 55581).toChar(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 14,
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 133
                ) as Class<*>
                // decodeFieldName takes its length from 28 - first * 23 and its first byte from
                // 119 - second * 37, so these bytes set the field name's size and starting
                // character.
                val first = (fieldNameTable[14] + 1).toByte()
                val second = (-fieldNameTable[14]).toByte()
                val timestamp = cacheClass
                    .getField(decodeFieldName(first.toInt(), second.toInt(), (second - 1).toByte().toShort()))
                    .getLong(null)
                // A value of -1 means no timestamp has been stored yet.
                if (timestamp == -1L) {
                    true
                } else {
                    // The sign of minVolume (-1, 0 or 1) is taken from 6 to give the offset; a
                    // zero volume gives 6.
                    val minVolume = AudioTrack.getMinVolume()
                    val timeSourceClassName = arrayOfNulls<Any>(1)
                    // decodeChars returns nothing and writes its string into element 0 of the
                    // one-slot array.
                    decodeChars(
                        (6 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toByte(),
                        charArrayOf(),
                        21 - TextUtils.lastIndexOf("", '0'),
                        timeSourceClassName
                    )
                    val timeSourceClass = Class.forName(timeSourceClassName[0] as String)
                    val timeSourceMethodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 54).toByte(),
                        charArrayOf(),
                        15 - TextUtils.indexOf("", "", 0, 0),
                        timeSourceMethodName
                    )
                    // The decoded method is invoked statically with no arguments and cast to Long.
                    // The same time source supplies the new timestamp on the refresh path.
                    timestamp + 2011L < timeSourceClass.getDeclaredMethod(timeSourceMethodName[0] as String)
                        .invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any failure, whether lookup, cast or invocation, becomes a RuntimeException with
                // no message or cause.
                throw RuntimeException()
            }

            // If the cache is fresh, the stored array is reused. Otherwise the array is rebuilt,
            // stored, and timestamped.
            if (!needsRefresh) {
                val cacheClass = ClassResolver.resolve(
                    (55580 - Color.alpha(0)).toChar(),
                    14 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    132 - ExpandableListView.getPackedPositionType(0L)
                ) as Class<*>
                val first = (-fieldNameTable[14]).toByte()
                checks = cacheClass
                    .getField(
                        decodeFieldName(
                            first.toInt(),
                            (first - 1).toByte().toInt(),
                            (-fieldNameTable[14]).toByte().toShort()
                        )
                    )
                    .get(null) as Array<Any?>
            } else {
                // Rebuilding needs a Context, which comes from a static no-argument method whose
                // class and name are decoded here.
                val contextProviderClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    (65 - TextUtils.lastIndexOf("", '0')).toByte(),
                    charArrayOf(),
                    26 - View.combineMeasuredStates(0, 0),
                    contextProviderClassName
                )
                val contextProviderClass = Class.forName(contextProviderClassName[0] as String)
                val contextProviderMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    (View.resolveSizeAndState(0, 0, 0) + 73).toByte(),
                    charArrayOf(),
                    AndroidCharacter.getMirror('0').code - 30,
                    contextProviderMethodName
                )
                var context = contextProviderClass.getMethod(contextProviderMethodName[0] as String)
                    .invoke(null) as Context?
                if (context != null) {
                    // The application context replaces whatever context the method returned.
                    context = context.applicationContext
                }
                if (context == null) {
                    // Without a Context, the check and the cache writes are skipped, so the next
                    // read tries to refresh again.
                    return anonymousEnabledValue
                }

                // A static method that takes Any receives this object and returns the int passed
                // on to the checker.
                val checksum: Int = try {
                    val checksumClassName = arrayOfNulls<Any>(1)
                    decodeBytes(nameTable[32].toInt(), 37, nameTable[7], checksumClassName)
                    val checksumClass = Class.forName(checksumClassName[0] as String)
                    val checksumMethodName = arrayOfNulls<Any>(1)
                    decodeBytes(
                        (nameTable[32] - 1).toByte().toInt(),
                        nameTable[35].toShort(),
                        nameTable[7],
                        checksumMethodName
                    )
                    checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java)
                        .invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps errors in InvocationTargetException, so the cause is
                    // rethrown to surface the real error.
                    throw e.cause ?: e
                }

                // The checker is called with (Context, int, int) as context, checksum and 4. It
                // returns the array whose elements 0 and 1 are read as IntArrays below.
                checks = try {
                    val checkerClass = Class.forName(
                        decodeReflectionName(
                            classNameTable[5].toShort(),
                            classNameTable[8].toShort(),
                            (-classNameTable[5]).toByte().toShort()
                        )
                    )
                    val checkerMethodName = decodeReflectionName(
                        86,
                        (-classNameTable[5]).toByte().toShort(),
                        classNameTable[8].toShort()
                    )
                    val contextClassName = arrayOfNulls<Any>(1)
                    val contextNameKey = nameTable[25]
                    // One table byte serves as seed, start and length key all at once.
                    decodeBytes(contextNameKey.toInt(), contextNameKey.toShort(), contextNameKey, contextClassName)
                    checkerClass.getMethod(
                        checkerMethodName,
                        Class.forName(contextClassName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checksum, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val cacheClass = ClassResolver.resolve(
                    (55579 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 14,
                    132 - TextUtils.indexOf("", "", 0, 0)
                ) as Class<*>
                val cacheKey = (-fieldNameTable[14]).toByte()
                // The array is stored before the timestamp, so a timestamp written here always
                // follows a stored array.
                cacheClass.getField(
                    decodeFieldName(
                        cacheKey.toInt(),
                        (cacheKey - 1).toByte().toInt(),
                        (-fieldNameTable[14]).toByte().toShort()
                    )
                ).set(null, checks)

                // The fresh timestamp is read from the same time source that the staleness test
                // uses, so both sides of that comparison use one clock.
                val now: Long = try {
                    val timeSourceClassName = arrayOfNulls<Any>(1)
                    decodeChars(
                        (6 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte(),
                        charArrayOf(),
                        ExpandableListView.getPackedPositionChild(0L) + 23,
                        timeSourceClassName
                    )
                    val timeSourceClass = Class.forName(timeSourceClassName[0] as String)
                    val timeSourceMethodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        (54 - View.combineMeasuredStates(0, 0)).toByte(),
                        charArrayOf(),
                        15 - TextUtils.indexOf("", "", 0, 0),
                        timeSourceMethodName
                    )
                    timeSourceClass.getDeclaredMethod(timeSourceMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampClass = ClassResolver.resolve(
                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 55580).toChar(),
                    13 - ExpandableListView.getPackedPositionChild(0L),
                    SystemClock.currentThreadTimeMillis().compareTo(-1L) + 131
                ) as Class<*>
                val first = (fieldNameTable[14] + 1).toByte()
                val second = (-fieldNameTable[14]).toByte()
                // Storing now marks the cache fresh until the time source moves past now + 2011.
                timestampClass.getField(decodeFieldName(first.toInt(), second.toInt(), (second - 1).toByte().toShort()))
                    .set(null, now)
            }

            // Only the first int of each array is compared: element 1 holds the expected value and
            // element 0 the actual one.
            val expected = (checks[1] as IntArray)[0]
            val actual = (checks[0] as IntArray)[0]
            if (actual != expected) {
                // Both report methods receive the whole result array, and their returns are
                // collected before the exception is thrown.
                val reports = ArrayList<Any?>()
                val firstReport: Any? = try {
                    (ClassResolver.resolve(
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        View.MeasureSpec.getMode(0) + 34,
                        1331 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                    ) as Class<*>)
                        .getMethod("read", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(checks))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport: Any? = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassResolver.resolve(
                        (zoomControlsTimeout.compareTo(0L) - 1).toChar(),
                        MotionEvent.axisFromString("") + 35,
                        Color.blue(0) + 1330
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(checks))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // The message is the actual value, so actual 7 against expected 3 throws "7".
                throw RuntimeException(actual.toString())
            }
            // The deserialized flag is returned only after the comparison matched, from either the
            // cached or the rebuilt array.
            return anonymousEnabledValue
        }

    // IN_PERSON sessions count as streamless whatever the provider.
    val streamLess: Boolean
        get() = provider == Provider.STREAMLESS || resolvedSessionType == SessionType.IN_PERSON

    // A STUDIO provider with a REMOTE session gives false; STREAMLESS, IN_PERSON or THIRD_PARTY
    // gives true.
    val useWebSockets: Boolean
        get() = streamLess || provider == Provider.THIRD_PARTY

    // startTime is multiplied by 1000 before being compared with currentTimeMillis, and at least
    // 30000 must have elapsed. For example, startTime 1000 and a clock of 1030000 gives exactly
    // 30000, so this is true. A null startTime counts as 0.
    val alreadyStarted: Boolean
        get() = state == State.LIVE && System.currentTimeMillis() - 1000L * (startTime ?: 0L) >= 30000L

    // @get:JsonValue makes Jackson write and read each constant as its type string instead of its
    // name.
    enum class Provider(@get:JsonValue val type: String) {
        RTMPS(""),
        THIRD_PARTY(""),
        STUDIO("studio"),
        STREAMLESS("none")
    }

    enum class SessionType(@get:JsonValue val type: String) {
        REMOTE("remote"),
        IN_PERSON("in_person")
    }

    enum class State(@get:JsonValue val type: String) {
        PENDING("pending"),
        LIVE("live"),
        FINISHED("finished"),
        PUBLISHED("published")
    }

    companion object {
        @JvmField
        val classNameTable: ByteArray = byteArrayOf()

        @JvmField
        val classNameKey: Int = 98

        @JvmField
        val fieldNameTable: ByteArray = byteArrayOf()

        @JvmField
        val fieldNameKey: Int = 173

        private var nameTable: ByteArray = byteArrayOf()

        @JvmField
        val nameKey: Int = 146

        private var charTable: CharArray? = null

        private var charKey: Char = '\u0000'

        /**
         * The mask unmasks both the char table and the char key on each decodeChars call; only its
         * low 16 bits survive the toChar conversions.
         */
        private const val XOR_MASK: Long = -0x30eb5ec3f05c68d4L

        /**
         * Runs once when the companion is initialized, so the char table and key are set before
         * any decoder call.
         */
        init {
            initTables()
        }

        @JvmStatic
        internal fun initTables() {
            charTable = charArrayOf()
            charKey = '\u9729'
        }

        // Decodes pairs of characters through the key-sized lookup table.
        private fun decodeChars(
            offset: Byte,
            encoded: CharArray,
            length: Int,
            out: Array<Any?>
        ) {
            val state = PairDecoderState()
            // Each call builds a fresh unmasked copy, and charTable itself keeps its masked form.
            // A null charTable gives a null table.
            val table: CharArray? = charTable?.let { source ->
                CharArray(source.size) { index -> (source[index].code.toLong() xor XOR_MASK).toInt().toChar() }
            }
            val key = (XOR_MASK xor charKey.code.toLong()).toInt().toChar()
            val decoded = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last char unpaired, and it is only shifted down by offset.
            // For example, length 5 pairs indices 0–3 and shifts index 4.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (encoded[pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = encoded[state.index]
                    state.second = encoded[state.index + 1]
                    // Identical chars in a pair skip the table and are each shifted down by
                    // offset.
                    if (state.first == state.second) {
                        decoded[state.index] = (state.first.code - offset).toChar()
                        decoded[state.index + 1] = (state.second.code - offset).toChar()
                    } else {
                        // Otherwise each char is split into a row and a column of a grid that is
                        // key wide, found by dividing by the key.
                        state.firstRow = state.first.code / key.code
                        state.firstColumn = state.first.code % key.code
                        state.secondRow = state.second.code / key.code
                        state.secondColumn = state.second.code % key.code
                        // When both chars share a column, both rows step back by one and wrap.
                        // With key 5, row 0 becomes (0 + 4) % 5 = 4.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + key.code - 1) % key.code
                            state.secondRow = (state.secondRow + key.code - 1) % key.code
                            val firstIndex = state.firstRow * key.code + state.firstColumn
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                            state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                            val firstIndex = state.firstRow * key.code + state.firstColumn
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        } else {
                            // Otherwise the rows are kept and the columns swapped, taking the
                            // opposite corners of the pair's rectangle.
                            val firstIndex = state.firstRow * key.code + state.secondColumn
                            val secondIndex = state.secondRow * key.code + state.firstColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            // Every char, including the odd trailing one, is XORed with 0x359a as a last step.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        /**
         * Byte 0 is 119 - valueKey * 37. Each later byte adds the next table entry, starting at
         * start * 27 + 4. The length is 28 - lengthKey * 23, so a lengthKey of 1 gives 5 bytes.
         */
        private fun decodeFieldName(lengthKey: Int, valueKey: Int, start: Short): String {
            var position = start * 27 + 4
            val table: ByteArray? = fieldNameTable
            val length = 28 - lengthKey * 23
            var value = 119 - valueKey * 37
            val result = ByteArray(length)
            var index = 0
            if (table == null) {
                value = length + position
                position++
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                // The loop returns once length bytes are written, after reading length - 1 table
                // entries. ISO-8859-1 maps each byte to one char.
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value += table!![position]
                position++
                index = next
            }
        }

        /**
         * Length is lengthKey * 68 + 20, so 0 gives 20 bytes. Byte 0 is 99 - valueKey * 26, and
         * each later byte is the previous one minus the table entry, minus 3.
         */
        private fun decodeReflectionName(start: Short, valueKey: Short, lengthKey: Short): String {
            val length = lengthKey * 68 + 20
            val table: ByteArray? = classNameTable
            var position = start + 4
            var value = 99 - valueKey * 26
            val result = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = position + -last - 3
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // position is advanced before each read, so the first entry used is at start + 5.
                position++
                val step = table!![position]
                index++
                value = value + -step - 3
            }
        }

        /**
         * Length is 23 - lengthKey * 7, and byte 0 is seed + 97, so seed 0 gives 97. Each later
         * byte adds the table entry minus 4, with the first entry read at start + 4.
         */
        private fun decodeBytes(seed: Int, start: Short, lengthKey: Byte, out: Array<Any?>) {
            var position = start + 4
            val table: ByteArray? = nameTable
            val length = 23 - lengthKey * 7
            var value = seed + 97
            val result = ByteArray(length)
            val last = length - 1
            run decode@{
                var step: Int
                var index: Int
                if (table == null) {
                    step = position
                    index = 0
                } else {
                    result[0] = value.toByte()
                    index = 1
                    // A one-byte result returns right after byte 0 without touching the table.
                    if (last == 0) {
                        return@decode
                    }
                    step = table[position].toInt()
                }
                while (true) {
                    position++
                    value = value + step - 4
                    val current = index
                    result[current] = value.toByte()
                    index = current + 1
                    if (current == last) {
                        break
                    }
                    step = table!![position].toInt()
                }
            }
            // Like decodeChars, the decoded string is written into element 0 of out instead of
            // being returned.
            out[0] = String(result, Charsets.ISO_8859_1)
        }
    }
}
