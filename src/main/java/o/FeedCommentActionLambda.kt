/*
 * Draws one clickable text label per action of a handler inside a Compose content lambda, but only
 * after a reflective state check passes. invoke either reuses an Array cached in a static field of
 * a resolved class, or builds a new one by calling a reflected static method with an application
 * Context, an Int token derived from this lambda and the constant 4. After building, it writes the
 * array and a fresh Long reading back to static fields. It then compares the first ints of the
 * array's first two IntArray entries and throws on a mismatch. The companion decoders turn the
 * companion arrays into the class, method and field names these lookups use.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.runtime.Composer
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * Three-argument lambda called with a scope, a Composer and change flags; the constructor values
 * are read only by applyFeedComment, while this instance itself is handed to the token method.
 */
class FeedCommentActionLambda(
    private final val disableDebugging: KinesisVpcHandler,
    private final val onAction: (String, AppScriptInfo) -> Unit,
    private final val state: LengthBasedConstraint<Boolean>,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Returns Unit on every path that does not throw; the scope and flag arguments are cast to
     * ActionCard and Number only when applyFeedComment is reached, so wrong types fail there with
     * ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val checkState: Array<*>
        // The cached values are reused only while the stored timestamp is set and still recent
        var useCached = false
        // Any exception from resolving the holder, reading its field or making the reflected call
        // is replaced by a bare RuntimeException, so the original cause is lost.
        try {
            val holder = ClassResolver.resolve(
                (55580 - View.combineMeasuredStates(0, 0)).toChar(),
                View.MeasureSpec.getSize(0) + 14,
                132 - TextUtils.getOffsetBefore("", 0)
            ) as Class<*>
            val key = (-fieldNameData[14]).toByte()
            val seed = key
            val storedTime = holder.getField(decodeFieldName(key, seed, seed.toInt())).getLong(null)
            // A stored value of -1 means no timestamp and forces the recompute branch.
            if (storedTime != -1L) {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(false, intArrayOf(), byteArrayOf(), clockMethodName)
                // With storedTime 10000, a current reading up to 11997 keeps the cache and 11998
                // or more recomputes; readings below storedTime also keep it.
                if (storedTime + 1997L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)) {
                    useCached = true
                }
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // The array is read from the field whose name is decoded with fieldNameData[14] plus one,
        // the same name the recompute branch writes; the timestamp field uses the negated byte
        // instead.
        if (useCached) {
            val holder = ClassResolver.resolve(
                (TextUtils.getTrimmedLength("") + 55580).toChar(),
                Color.red(0) + 14,
                MotionEvent.axisFromString("") + 133
            ) as Class<*>
            val key = (fieldNameData[14] + 1).toByte()
            val seed = key
            checkState = holder.getField(decodeFieldName(key, seed, seed.toInt())).get(null) as Array<*>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeChars(false, intArrayOf(), byteArrayOf(), contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), byteArrayOf(), contextMethodName)
            // The Context comes from a no-argument static method resolved by decoded names; if it
            // or its application context is null, the check is skipped entirely and the labels are
            // drawn.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                applyFeedComment(scope as ActionCard, composer as Composer, (changed as Number).toInt())
                return Unit
            }

            // Method.invoke wraps thrown exceptions, so the catch rethrows the underlying cause
            // when there is one and the original throwable otherwise; the same pattern repeats for
            // each reflected call below.
            val token: Int = try {
                val args = arrayOf<Any?>(this)
                val tokenClassName = arrayOfNulls<Any>(1)
                decodeBytes(36.toByte(), byteData[25].toShort(), byteData[32].toShort(), tokenClassName)
                val tokenClass = Class.forName(tokenClassName[0] as String)
                val offset = (byteDataOffset + 5).toByte()
                val lengthKey = byteData[25]
                val tokenMethodName = arrayOfNulls<Any>(1)
                decodeBytes(offset, lengthKey.toShort(), (lengthKey.toInt() or 8).toShort(), tokenMethodName)
                tokenClass.getMethod(tokenMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // The method is looked up with parameter types (decoded class, int, int) and called
            // with (context, token, 4); the result must be an Array or the cast fails.
            val computed: Array<*> = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = token
                args[0] = context
                val classKey = (-memberNameData[6]).toByte()
                val classSeed = (classKey - 1).toByte()
                val checkerClass = Class.forName(decodeMemberName(classKey.toInt(), classSeed.toInt(), classSeed.toInt()))
                val methodKey = (memberNameData[6] + 1).toByte()
                val methodSeed = (-memberNameData[6]).toByte()
                val methodName = decodeMemberName(methodKey.toInt(), methodSeed.toInt(), methodSeed.toInt())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeName = arrayOfNulls<Any>(1)
                decodeBytes(byteData[9], byteData[7].toShort(), byteData[25].toShort(), typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                checkerClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // The new array is stored before the time is read, so a failure while reading the time
            // leaves the new array paired with the previous timestamp.
            val stateHolder = ClassResolver.resolve(
                (TextUtils.indexOf("", '0', 0, 0) + 55581).toChar(),
                View.MeasureSpec.getMode(0) + 14,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 132
            ) as Class<*>
            val stateKey = (fieldNameData[14] + 1).toByte()
            val stateSeed = stateKey
            stateHolder.getField(decodeFieldName(stateKey, stateSeed, stateSeed.toInt())).set(null, computed)

            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(false, intArrayOf(), byteArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeChar = (55580 - View.MeasureSpec.getMode(0)).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // Converting 0 quarter-seconds gives 0.0 degrees, so the sign term is 0 and the length
            // argument is 14, as in the other state lookups.
            val timeHolder = ClassResolver.resolve(
                timeChar,
                14 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 132
            ) as Class<*>
            val timeKey = (-fieldNameData[14]).toByte()
            val timeSeed = timeKey
            timeHolder.getField(decodeFieldName(timeKey, timeSeed, timeSeed.toInt())).set(null, now)
            checkState = computed
        }

        // checkState must hold IntArrays at indices 0 and 1; only their first elements are
        // compared, so [5] against [5] passes and [5] against [7] throws.
        val expected = (checkState[1] as IntArray)[0]
        val actual = (checkState[0] as IntArray)[0]
        if (actual != expected) {
            // On a mismatch both reflected calls receive the whole state array, their results go
            // into the list, and a RuntimeException whose message is the actual value is thrown,
            // so no labels are drawn.
            val list: MutableList<Any?> = ArrayList()
            val first: Any? = try {
                val args = arrayOf<Any?>(checkState)
                (ClassResolver.resolve(
                    (Process.myTid() shr 22).toChar(),
                    34 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    1330 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(first)
            val second: Any? = try {
                val args = arrayOf<Any?>(checkState)
                // TextUtils.indexOf on an empty string returns -1, so the character argument is 0
                // here, as in the first lookup.
                val resolverChar = (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                val resolverLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 34
                // A positive maximum volume makes the last argument 1330, the value the first
                // lookup passes.
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(
                    resolverChar,
                    resolverLength,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1329
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(second)
            throw RuntimeException(actual.toString())
        }
        applyFeedComment(scope as ActionCard, composer as Composer, (changed as Number).toInt())
        return Unit
    }

    /**
     * Draws the labels unless the Composer may skip this group; the third parameter holds Compose
     * change flags.
     */
    private fun applyFeedComment(connected: ActionCard, coroutineToken: Composer, COROUTINE_TOKEN_2: Int) {
        // Flags such as 0x10 mask to 16 and allow skipping when the Composer reports skipping,
        // while 0x11 masks to 17 and always draws.
        if ((COROUTINE_TOKEN_2 and 0x51) == 16 && coroutineToken.skipping) {
            coroutineToken.skipGroup()
            return
        }
        // The tracing branch runs only when a tracer exists and is enabled, and it only hands a
        // fixed location string to a library call.
        val tracer = DebugFlags.tracer
        if (tracer != null && tracer.isEnabled()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.homefeed.composables.FeedComment.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FeedCommentComposable.kt:169)",
                ""
            )
        }
        // Each action yields one label padded by 8 dp; a null title shows as empty text, and a
        // click runs a FeedCommentClickLambda built from onAction, the handler, that action and
        // the shared state.
        val actions: Iterable<KinesisVpcHandler.Action> = disableDebugging.actions()
        val function = onAction
        val handler = disableDebugging
        val selection = state
        for (action in actions) {
            val title = action.title
            TextLabel.show(
                title ?: "",
                ClickModifiers.clickable(
                    PaddingModifiers.padding(ModifierRoot.EMPTY as ModifierRoot, DpUnits.dp(8.0f)),
                    false,
                    null,
                    null,
                    FeedCommentClickLambda(function, handler, action, selection),
                    7
                ),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, coroutineToken, 0, 0, 65532
            )
        }
    }

    companion object {
        /**
         * Step bytes for decodeMemberName; element 6 also yields the class and method keys used in
         * invoke.
         */
        @JvmField
        val memberNameData: ByteArray = byteArrayOf()

        @JvmField
        val memberNameSeed: Int = 10

        /**
         * Step bytes for decodeFieldName; element 14 negated keys the timestamp field and element
         * 14 plus one keys the cached-array field.
         */
        @JvmField
        val fieldNameData: ByteArray = byteArrayOf()

        @JvmField
        val fieldNameSeed: Int = 41

        /**
         * Step bytes for decodeBytes; elements 7, 9, 25 and 32 also supply keys passed in by
         * invoke.
         */
        private var byteData: ByteArray = byteArrayOf()

        @JvmField
        val byteDataOffset: Int = 16

        /**
         * Masked source characters that decodeChars slices and transforms.
         */
        private var charData: CharArray = charArrayOf()

        /**
         * Fills out[0] with a string built from charData in a fixed order: unmask every char, copy
         * params[1] chars from index params[0], optionally difference them with bits, rotate by
         * params[3], optionally reverse, then subtract params[2].
         */
        private fun decodeChars(reverse: Boolean, params: IntArray, bits: ByteArray?, out: Array<Any?>) {
            val holder = IndexHolder()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source: CharArray? = charData
            if (source != null) {
                val size = source.size
                val unmasked = CharArray(size)
                for (i in 0 until size) {
                    // Only the low 16 bits of the XOR survive toChar, so each char is changed by
                    // the low half of the mask alone.
                    unmasked[i] = (source[i].code.toLong() xor 0x64036c2b21f5c258L).toInt().toChar()
                }
                source = unmasked
            }
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    if (bits[holder.index].toInt() == 1) {
                        // Each output char is twice the input, plus one where bits holds 1, minus
                        // the previous output char; input 50 after output 60 with bit 1 gives 100
                        // + 1 - 60 = 41.
                        decoded[holder.index] = ((chars[holder.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[holder.index] = ((chars[holder.index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[holder.index]
                    holder.index++
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // A positive rotation moves the first rotation chars to the end: with length 5 and
                // rotation 2, ABCDE becomes CDEAB.
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index++
                }
                chars = reversed
            }
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    // Each char drops by params[2], so 'd' with a shift of 3 becomes 'a'.
                    chars[holder.index] = (chars[holder.index].code - params[2]).toChar()
                    holder.index++
                }
            }
            out[0] = String(chars)
        }

        /**
         * Returns lengthKey * 23 + 5 bytes as ISO-8859-1 text: the first byte is 119 - key * 37
         * truncated to 8 bits, and each later byte adds the next fieldNameData element, starting
         * at index 31 - offsetKey * 27.
         */
        private fun decodeFieldName(key: Byte, lengthKey: Byte, offsetKey: Int): String {
            var index = 30 - offsetKey * 27
            val data = fieldNameData
            var current = 119 - key * 37
            val size = lengthKey * 23 + 5
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                current = last + index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                result[position] = current.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                current += data[index]
            }
        }

        /**
         * Returns lengthKey * 4 + 16 bytes as ISO-8859-1 text: the first byte is 111 - seedKey *
         * 38 truncated to 8 bits, and each later byte adds the next memberNameData element,
         * starting at index 19 - offsetKey * 15.
         */
        private fun decodeMemberName(offsetKey: Int, seedKey: Int, lengthKey: Int): String {
            var current = 111 - seedKey * 38
            val size = lengthKey * 4 + 16
            var index = 18 - offsetKey * 15
            val data = memberNameData
            val result = ByteArray(size)
            var position: Int
            if (data == null) {
                position = 0
                current = index + current
            } else {
                position = 0
            }
            while (true) {
                index++
                val next = position + 1
                result[position] = current.toByte()
                // The loop ends right after writing the last slot, so with lengthKey 0 exactly 16
                // bytes are written and 15 step bytes are read.
                if (next == size) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = data[index]
                position = next
                current = step + current
            }
        }

        /**
         * Fills out[0] with lengthKey * 7 + 16 bytes as ISO-8859-1 text: the first byte is seed +
         * 97, and each later byte adds byteData[index] - 4, with index starting at offset + 5.
         */
        private fun decodeBytes(offset: Byte, lengthKey: Short, seed: Short, out: Array<Any?>) {
            val data = byteData
            val size = lengthKey * 7 + 16
            var current = seed + 97
            var index = offset + 4
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                position = 0
                current = current + last - 4
            } else {
                position = 0
            }
            while (true) {
                result[position] = current.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                val step = data[index]
                position = next
                // With seed 0 the first byte is 97, and a step byte of 6 makes the next byte 97 +
                // 6 - 4 = 99.
                current = current + step - 4
            }
        }
    }
}
