/*
 * Resets the app's navigation to one NavDoc screen. It decodes a key string, looks that key up in
 * the event client's navigation map, converts the entry to a NavDoc and navigates there after
 * clearing the whole nav_graph back stack. decodeString takes seeds that execute computes from
 * platform calls, plus keys that initKeys loads into companion fields when the companion is
 * initialized. It gets lengths and indexes through methods found by reflection on classes from
 * ClassResolver, with names built by methodName, then builds the text one character at a time,
 * each offset from the one before. The companion counters are shared by every instance.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.honda.travelhq.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.ClassResolver
import common.DecoderState
import app.Injection
import o.HomeNavigation.NavDocDirections

class ResetNavigationFunction : UIPrireRoFunction() {

    override fun execute(root: Fragment) {
        val navController = root.findNavController()
        val objectMapper = ObjectMapperFactory.getObjectMapper()
        // A null navigation collection becomes empty, so the later lookup finds no entry instead
        // of failing on a null collection.
        val navDocs = Injection.getEventApiClient().event.allNavs.orEmpty()
        // Color.argb(0, 0, 0, 0) is 0, so xorKey is -106, which fits in a Byte unchanged.
        val xorKey = (Color.argb(0, 0, 0, 0) - 106).toByte()
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        // offset is the sign of the packed position: -1, 0 or 1.
        val offset = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toShort()
        val lengthSeed = KeyEvent.getDeadChar(0, 0) - 26
        val pointLength = PointF.length(0.0f, 0.0f)
        // PointF.length(0, 0) is 0, so the sign term is 0 and indexSeed stays -513579625.
        val indexSeed = -513579625 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
        // makeMeasureSpec(0, 0) packs size 0 and mode 0 into 0, which leaves appendSeed at
        // 461966929.
        val appendSeed = 461966929 - View.MeasureSpec.makeMeasureSpec(0, 0)
        // decodeString returns its text through slot 0 of this one-element array.
        val decoded = arrayOfNulls<Any>(1)
        decodeString(xorKey, offset, lengthSeed, indexSeed, appendSeed, decoded)
        // The decoded text is the map key. convertValue turns the loosely typed entry into a
        // NavDoc.
        val navDoc: NavDoc = objectMapper.convertValue(navDocs[(decoded[0] as String).intern()], NavDoc::class.java)
        val directions = NavDocDirections(navDoc, false, true)
        val navOptions =
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build()
        navController.navigate(directions, navOptions)
        // After companion init executeBranch is 52, so each call stores 71 in executeBranchSeed; %
        // 128 keeps it within 0..127.
        val branch = executeBranch + 19
        executeBranchSeed = branch % 128
        branch % 2
    }

    companion object {
        // 0xb9d6480a6c1cc881 as a signed long
        private const val XOR_KEY = -0x4629b7f593e3377fL

        /**
         * Keys loaded by initKeys before any decode. They are passed to the reflected calls and
         * mixed with XOR_KEY in decodeString.
         */
        private var appendKey = 0
        /**
         * When encodedBytes is not null, decodeString reads it backwards; otherwise it reads
         * encodedShorts.
         */
        private var encodedBytes: ByteArray? = null
        private var indexKey = 0
        private var encodedShorts: ShortArray? = null
        private var lengthKey = 0

        @JvmField
        val nameBytes = byteArrayOf()

        const val DECODER_SEED = 202

        /**
         * decodeBranchSeed is only read in decodeString and stays 1, so every branch value derived
         * from it there is fixed.
         */
        private var decodeBranch = 0
        private var decodeBranchSeed = 1
        private var executeBranch = 0
        private var executeBranchSeed = 1

        /**
         * initKeys must run first so that the keys are set before execute can call decodeString.
         * executeBranch ends up as (1 + 51) % 128 = 52.
         */
        init {
            initKeys()
            val branch = executeBranchSeed + 51
            executeBranch = branch % 128
            branch % 2
        }

        // Decodes a string from the key tables and stores it in out[0].
        private fun decodeString(
            xorKey: Byte,
            offset: Short,
            lengthSeed: Int,
            indexSeed: Int,
            appendSeed: Int,
            out: Array<Any?>
        ) {
            // state carries index, current, previous and position between the reflected call and
            // the character loop.
            val state = DecoderState()
            val builder = StringBuilder()
            val key = lengthKey
            var first: Byte = 0
            var second: Byte = 0
            var third: Byte = 0
            var length = 0
            var marker = 0
            // Stage one: a reflected two-int method maps (lengthSeed, lengthKey) to a length, and
            // a result of -1 selects the table path below.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = key
                args[0] = lengthSeed
                val type = ClassResolver.resolve(
                    (56461 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                    21 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    Color.blue(0) + 464
                ) as Class<*>
                // All three are 0, so methodName returns a one-character name.
                first = 0
                second = first
                third = second
                length = type.getMethod(
                    methodName(first.toShort(), second.toShort(), third),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Int
                marker = if (length == -1) 57 else 6
            } catch (e: Throwable) {
                // Method.invoke wraps a thrown exception in InvocationTargetException, so
                // rethrowing its cause surfaces the invoked method's own exception.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // useTable is 1 only when stage one returned -1. In that case the length is recomputed
            // from the tables.
            val useTable: Int
            if (marker != 57) {
                useTable = 0
            } else {
                useTable = 1
            }
            if (useTable != 0) {
                var bytes = encodedBytes
                // Each byte of encodedBytes goes through a reflected one-int method into a new
                // array, and only the local copy is replaced. An empty array runs zero iterations.
                if ((if (bytes != null) 9 else 73) == 9) {
                    val size = bytes!!.size
                    val decodedBytes = ByteArray(size)
                    var position = 0
                    while (position < size) {
                        val branch = decodeBranchSeed + 25
                        decodeBranch = branch % 128
                        // branch is 1 + 25 = 26, which is even, so every element goes through the
                        // second block, which advances position by one.
                        if (branch % 2 != 0) {
                            val value = bytes[position]
                            val decodedValue: Byte = try {
                                val args = arrayOf<Any?>(value.toInt())
                                (ClassResolver.resolve(
                                    (TextUtils.getTrimmedLength("") + 38857).toChar(),
                                    35 - TextUtils.indexOf("", "", 0),
                                    574 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                                ) as Class<*>).getMethod(
                                    methodName(first.toShort(), second.toShort(), (second + 1).toByte()),
                                    Int::class.javaPrimitiveType
                                ).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            decodedBytes[position] = decodedValue
                            position *= 0
                            continue
                        }
                        val value = bytes[position]
                        val decodedValue: Byte = try {
                            val args = arrayOf<Any?>(value.toInt())
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            (ClassResolver.resolve(
                                (38857 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toChar(),
                                TextUtils.indexOf("", '0', 0) + 36,
                                573 - TextUtils.indexOf("", '0', 0, 0)
                            ) as Class<*>).getMethod(
                                methodName(first.toShort(), second.toShort(), (second + 1).toByte()),
                                Int::class.javaPrimitiveType
                            ).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        decodedBytes[position] = decodedValue
                        position++
                    }
                    bytes = decodedBytes
                }
                if (bytes != null) {
                    val table = encodedBytes
                    val tableKey = indexKey
                    // The table index comes from another reflected two-int call, on (indexSeed,
                    // indexKey).
                    val tableIndex: Int = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = tableKey
                        args[0] = indexSeed
                        (ClassResolver.resolve(
                            (TextUtils.indexOf("", '0', 0) + 56462).toChar(),
                            20 - TextUtils.indexOf("", '0'),
                            464 - View.MeasureSpec.getMode(0)
                        ) as Class<*>).getMethod(
                            methodName(first.toShort(), second.toShort(), third),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // toByte keeps only the low 8 bits of each XOR, and the sum is truncated to a
                    // Byte, so length falls in -128..127. Zero or a negative value skips output.
                    length = ((table!![tableIndex].toLong() xor XOR_KEY).toInt().toByte() +
                            (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                    val branch = decodeBranchSeed + 13
                    decodeBranch = branch % 128
                    branch % 2
                } else {
                    // With no byte table, the length comes from encodedShorts and is truncated to
                    // a Short, giving -32768..32767.
                    length = ((encodedShorts!![indexSeed + (indexKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // branch is 1 + 33 = 34, which is even, so start is taken from the else block.
                val branch = decodeBranchSeed + 33
                decodeBranch = branch % 128
                val start: Int
                val adjust: Int
                if (branch % 2 != 0) {
                    start = indexSeed % length % 3 shr (indexKey / -5055774322076104575L).toInt()
                    if ((if (useTable != 0) 1 else 0) == 1) {
                        adjust = 1
                    } else {
                        adjust = 0
                    }
                } else {
                    start = indexSeed + length - 2 + (indexKey.toLong() xor XOR_KEY).toInt()
                    // In both blocks adjust ends up equal to useTable. Here useTable 1 gives 0,
                    // which compares equal to 0 and sets adjust to 1.
                    if ((if (useTable != 0) 0 else 1) == 0) {
                        adjust = 1
                    } else {
                        adjust = 0
                    }
                }
                // The starting read index. The loop below moves down from here.
                state.index = start + adjust
                val appendKeyValue = appendKey
                // A reflected four-argument method receives state, appendSeed, appendKey and
                // builder, and returns the builder that the first character is appended to.
                val result = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = appendKeyValue
                    args[1] = appendSeed
                    args[0] = state
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ClassResolver.resolve(
                        ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar(),
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 23,
                        1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                    ) as Class<*>).getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    ).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (result as StringBuilder).append(state.current)
                // The first character seeds the delta chain that the loop continues.
                state.previous = state.current
                // A copy of encodedBytes with each byte XORed by the low byte of XOR_KEY. Below,
                // only whether it is null decides useBytes.
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decodedBytes = ByteArray(size)
                    for (position in 0 until size) {
                        decodedBytes[position] = (bytes[position].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decodedBytes
                }
                val useBytes: Int
                if ((if (bytes != null) 0 else 1) == 0) {
                    // next is 1 + 13 = 14, which is even, so useBytes is 1 whenever encodedBytes
                    // is not null. Otherwise the loop reads encodedShorts.
                    val next = decodeBranchSeed + 13
                    decodeBranch = next % 128
                    if (next % 2 == 0) {
                        useBytes = 1
                    } else {
                        useBytes = 0
                    }
                } else {
                    useBytes = 0
                }
                // One character is already appended, so the loop adds length - 1 more, for length
                // characters in total.
                state.position = 1
                while (state.position < length) {
                    val next = decodeBranchSeed + 123
                    decodeBranch = next % 128
                    next % 2
                    if (useBytes != 0) {
                        // The post-decrement reads the element at state.index and then steps back
                        // one, so the table is walked backwards.
                        val value = (encodedBytes!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        // Each character is the previous code plus ((value + offset) XOR xorKey).
                        // For example, previous code 65 and a term of 3 give 68. xorKey is
                        // sign-extended to Int, so a negative key flips the upper bits, and toChar
                        // keeps the low 16 bits of the sum.
                        state.current =
                            (state.previous.code + ((value + offset).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current =
                            (state.previous.code + ((value + offset).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            // When length is not positive, out[0] is set without any characters having been
            // appended.
            out[0] = builder.toString()
        }

        // Builds the name of a reflected method from nameBytes.
        private fun methodName(start: Short, size: Short, seed: Byte): String {
            // With start 0, size 0 and seed 0, index is 4, length is 1 and value is 106. The loop
            // stores one byte and returns at once because position equals last, so source is never
            // read. Seed 1 gives 102.
            var index = start * 3 + 4
            val length = 1 - size * 2
            var value = 106 - seed * 4
            val source = nameBytes
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                position = 0
                value = index++ + -last
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // ISO_8859_1 maps each byte to exactly one character, so the name has length
                    // characters.
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                val next = source[index]
                index++
                value += -next
            }
        }

        @JvmStatic
        internal fun initKeys() {
            // Called from the companion's init block. The empty byte array makes encodedBytes
            // non-null, so the byte paths in decodeString are chosen over encodedShorts.
            indexKey = 1921012456
            appendKey = -2006304100
            encodedBytes = byteArrayOf()
            lengthKey = 1813825688
        }
    }
}
