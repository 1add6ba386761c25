/*
 * Declares a camera-session contract, nested password-screen view and presenter contracts, and a
 * click listener that lets a fragment's click through only after a reflective check. On click, the
 * listener reuses a result array cached in static fields while a stored timestamp is within 1918
 * of a reflected clock reading. Otherwise it recomputes the array through reflected static calls
 * and stores both the array and a new timestamp. The first ints of the array's first two elements
 * must match for the click to reach ActivationAccountPasswordFragment.handleClick; otherwise it
 * throws. Class and member names come from companion decoders over byte and char tables that share
 * key fields.
 */
package o

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.camera.core.ImageProxy as SessionState
import androidx.camera.core.impl.SessionConfig
import com.prirero.android.activation.accountlogin.password.ActivationAccountPasswordFragment

/**
 * No implementation is shown; callers switch it on or off, check a saved ImageProxy, read one
 * back, and add settings for an image size to a SessionConfig builder.
 */
interface DefaultAndroidInfoProvider {
    fun setEnabled(displayed: Boolean)
    fun validate(savedState: SessionState): Boolean
    fun getState(): SessionState
    fun configure(imageSize: Size, builder: SessionConfig.Builder)

    /**
     * View side of the password step: toggles the forgot-password text, reads the typed password,
     * shows field errors and hints, and opens the recovery screen for an email.
     */
    interface PasswordView : BaseContract.BaseView {
        fun showForgotPasswordText()
        fun hideForgotPasswordText()

        fun getPasswordInputValue(): String

        fun showErrorOnPasswordInputField(errorMessage: String)

        fun showRecoverPasswordFragment(email: String)

        fun displayPasswordInputHint(passwordInputHint: String)

        fun displayForgotPasswordText(forgotPasswordText: String)
    }

    /**
     * Presenter contract that adds start and stop hooks to the shared base presenter.
     */
    interface LifecycleCallbacks : BaseContract.Presenter {
        fun onStart()
        fun onStop()
    }

    /**
     * Wraps the fragment's click so that handleClick runs only after the check in onClick passes,
     * or when no Context is available; it holds no state beyond the fragment.
     */
    class Companion(private val fragment: ActivationAccountPasswordFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // The stored check result is reused unless its stamp is unset or has fallen more than 1918 behind the clock.
            val cacheValid = try {
                // The char seed and the ints for ClassResolver.resolve are built from platform
                // calls combined with literals; the if/else-if chains map a value's sign to 1, 0
                // or -1.
                val seed = (55580 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                // Resolves the class whose static long field holds the time of the last check;
                // getField only finds public fields.
                val stampHolder = ClassResolver.resolve(
                    seed,
                    14 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                    ExpandableListView.getPackedPositionGroup(0L) + 132
                ) as Class<*>
                val stampKey = (-encodedTableA[14]).toByte()
                // getLong(null) reads a static field, so no instance is needed; a missing or
                // non-long field throws and surfaces as the bare RuntimeException below.
                val stamp = stampHolder.getField(decodeTableA(stampKey.toShort(), stampKey.toInt(), stampKey.toShort()))
                    .getLong(null)
                // -1 means no check has been stored yet, so the cache counts as stale.
                if (stamp == -1L) {
                    false
                } else {
                    // Example: a stamp of 1000 stays valid while the clock reads up to 2918; at
                    // 2919 the array is recomputed.
                    val limit = stamp + 1918L
                    val clockClassName = arrayOfNulls<Any>(1)
                    // decryptChars returns nothing, so the decoded class name comes back through
                    // the one-slot array.
                    decryptChars(
                        charArrayOf(),
                        charArrayOf(),
                        TextUtils.indexOf("", "", 0, 0),
                        ExpandableListView.getPackedPositionType(0L).toChar(),
                        charArrayOf(),
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decryptChars(
                        charArrayOf(),
                        charArrayOf(),
                        (ViewConfiguration.getScrollBarSize() shr 8) - 1079701849,
                        (13308 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                        charArrayOf(),
                        clockMethodName
                    )
                    // The reflected clock method is static and takes no arguments; its result must
                    // be a boxed Long or the cast throws.
                    limit >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Every failure here, from reflection or a cast, is replaced by a RuntimeException
                // with no message or cause.
                throw RuntimeException()
            }

            val results: Array<*>?
            if (cacheValid) {
                val resultHolder = ClassResolver.resolve(
                    (55580 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                    (KeyEvent.getMaxKeyCode() shr 16) + 14,
                    TextUtils.indexOf("", "") + 132
                ) as Class<*>
                // Key for the static field that holds the cached array; as a byte it never equals
                // the timestamp key, because -x and x+1 cannot agree modulo 256.
                val resultKey = (encodedTableA[14] + 1).toByte()
                results = resultHolder.getField(decodeTableA(resultKey.toShort(), resultKey.toInt(), resultKey.toShort()))
                    .get(null) as Array<*>?
            } else {
                // Recompute path: first gets a Context from a static no-arg method on a class that
                // decryptChars names.
                val contextClassName = arrayOfNulls<Any>(1)
                decryptChars(
                    charArrayOf(),
                    charArrayOf(),
                    TextUtils.indexOf("", '0', 0, 0) + 1,
                    (61644 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                    charArrayOf(),
                    contextClassName
                )
                val contextHolder = Class.forName(contextClassName[0] as String)
                val minVolume = AudioTrack.getMinVolume()
                val contextMethodName = arrayOfNulls<Any>(1)
                decryptChars(
                    charArrayOf(),
                    charArrayOf(),
                    if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                    (ImageFormat.getBitsPerPixel(0) + 45964).toChar(),
                    charArrayOf(),
                    contextMethodName
                )
                // When a Context is returned, its application context is used instead; a null
                // result falls through to the null check below.
                var context = contextHolder.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context the check is skipped and the click is handled normally,
                // leaving the cached fields untouched.
                if (context == null) {
                    ActivationAccountPasswordFragment.handleClick(fragment, view)
                    return
                }

                // Passes this listener as the single Object argument to a static method whose Int
                // result feeds the next call.
                val checkValue: Int = try {
                    val arguments = arrayOf<Any?>(this)
                    val classKey = encodedTableC[25]
                    val checkerClassName = arrayOfNulls<Any>(1)
                    decodeTableC(classKey.toInt(), classKey.toShort(), classKey.toInt(), checkerClassName)
                    val checkerClass = Class.forName(checkerClassName[0] as String)
                    val first = (-encodedTableC[31]).toByte()
                    val second = encodedTableC[25]
                    val third = encodedTableC[9]
                    val checkerMethodName = arrayOfNulls<Any>(1)
                    decodeTableC(first.toInt(), second.toShort(), third.toInt(), checkerMethodName)
                    checkerClass.getMethod(checkerMethodName[0] as String, Any::class.java)
                        .invoke(null, *arguments) as Int
                } catch (e: Throwable) {
                    // Reflection wraps errors from the invoked method in
                    // InvocationTargetException; rethrowing its cause surfaces the original error,
                    // and errors without a cause are rethrown as they are.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // Calls a static three-parameter method with the Context, the check value and the
                // literal 4, and expects an array or null back.
                val computed: Array<*>? = try {
                    // The slots are filled in reverse order but end up as context, checkValue, 4,
                    // matching parameterTypes.
                    val arguments = arrayOfNulls<Any>(3)
                    arguments[2] = 4
                    arguments[1] = checkValue
                    arguments[0] = context
                    val classKey = encodedTableD[76]
                    val targetClass = Class.forName(
                        decodeTableD(classKey.toInt(), classKey.toShort(), encodedTableD[83].toShort())
                    )
                    val nameKey = (-encodedTableD[83]).toByte()
                    val targetMethodName = decodeTableD(
                        nameKey.toInt(),
                        nameKey.toShort(),
                        (-encodedTableD[42]).toByte().toShort()
                    )
                    // getMethod needs the declared signature exactly: a class loaded by name, then
                    // two primitive ints, so the boxed Integer arguments are unboxed on invoke.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeSecond = encodedTableC[9]
                    val typeThird = (-encodedTableC[32]).toByte()
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTableC(37, typeSecond.toShort(), typeThird.toInt(), typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(targetMethodName, *parameterTypes).invoke(null, *arguments) as Array<*>?
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val resultHolder = ClassResolver.resolve(
                    (55580 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 14,
                    132 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>
                val resultKey = (encodedTableA[14] + 1).toByte()
                // Stores the fresh array, which may be null, in the cache field before the
                // timestamp is written.
                resultHolder.getField(decodeTableA(resultKey.toShort(), resultKey.toInt(), resultKey.toShort()))
                    .set(null, computed)

                // Reads the clock again through the same decode path used in the freshness check,
                // now after the computation has finished.
                val timestamp: Long = try {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decryptChars(
                        charArrayOf(),
                        charArrayOf(),
                        1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        TextUtils.indexOf("", "", 0, 0).toChar(),
                        charArrayOf(),
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decryptChars(
                        charArrayOf(),
                        charArrayOf(),
                        -1079701849 - TextUtils.indexOf("", "", 0, 0),
                        (View.MeasureSpec.getMode(0) + 13308).toChar(),
                        charArrayOf(),
                        clockMethodName
                    )
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampSeed = (55579 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                val stampOffset = View.resolveSizeAndState(0, 0, 0) + 14
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stampHolder = ClassResolver.resolve(
                    stampSeed,
                    stampOffset,
                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 133
                ) as Class<*>
                val stampKey = (-encodedTableA[14]).toByte()
                // The timestamp is written last, so a failure in any earlier step leaves the
                // previous stamp, or -1, in place.
                stampHolder.getField(decodeTableA(stampKey.toShort(), stampKey.toInt(), stampKey.toShort()))
                    .set(null, timestamp)
                // Both paths end with results pointing at the array that is checked below.
                results = computed
            }

            // Differing check values abort the click.
            val expected = (results!![1] as IntArray)[0]
            // With results null or shorter than two, or with either element not a non-empty
            // IntArray, the lookups throw before any comparison.
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                // Collects the return values of two reflected static calls, each of which receives
                // the whole results array.
                val reports = ArrayList<Any?>()
                val firstReport: Any? = try {
                    // Wrapping results in a one-element array and spreading it passes the array
                    // itself as the single Array<Any> argument, not its elements.
                    val arguments = arrayOf<Any?>(results)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ClassResolver.resolve(
                        (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                        34 - Drawable.resolveOpacity(0, 0),
                        View.combineMeasuredStates(0, 0) + 1330
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(firstReport)
                // Follows the same pattern as the first call, with a different resolved class and
                // method name.
                val secondReport: Any? = try {
                    val arguments = arrayOf<Any?>(results)
                    val seed = (Process.myTid() shr 22).toChar()
                    val offset = 34 - View.MeasureSpec.getMode(0)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(
                        seed,
                        offset,
                        1331 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                // On a mismatch the click is never delegated; the exception message carries the
                // element-0 value.
                throw RuntimeException(actual.toString())
            }
            // Reached only when the two values match, on either the cached or the recomputed path.
            ActivationAccountPasswordFragment.handleClick(fragment, view)
        }

        companion object {

            /**
             * These three keys feed the XOR mask in decryptChars, and each is first XORed with the
             * same 64-bit constant.
             */
            private var charKey: Char = '\u6f0e'
            private var longKey: Long = 456647345673712549L
            private var intKey: Int = 1786885029

            @JvmField
            val encodedTableA: ByteArray = byteArrayOf()

            const val encodedTableAParam = 234

            /**
             * Read by decodeTableC and indexed directly in onClick for its key bytes.
             */
            private var encodedTableC = byteArrayOf()

            const val encodedTableCParam = 51

            @JvmField
            val encodedTableD: ByteArray = byteArrayOf()

            const val encodedTableDParam = 164

            // Decodes a string from the character tables into result[0].
            private fun decryptChars(
                input: CharArray,
                keyState: CharArray,
                delta: Int,
                mask: Char,
                keyInit: CharArray,
                result: Array<Any?>
            ) {
                // CipherState carries the loop index and the latest generated char between steps.
                val state = CipherState()
                // The clones leave the caller's key arrays unchanged; only the copies are
                // advanced.
                val keyA = keyInit.clone()
                val keyB = keyState.clone()
                keyA[0] = (mask.code xor keyA[0].code).toChar()
                keyB[2] = keyB[2] + delta
                val length = input.size
                val output = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    // Each step reads keyA at index mod 4 and keyB two slots ahead, then writes
                    // the slot three ahead, so the four slots rotate; at index 1 it reads keyA[1]
                    // and keyB[3] and writes slot 0.
                    val keyIndex = (state.index + 2) % 4
                    val targetIndex = (state.index + 3) % 4
                    // A multiply-add modulo 65535 gives the new keyA value, while the quotient of
                    // the same form, taken from keyA's target slot, carries into keyB.
                    state.value = ((keyA[state.index % 4].code * 32718 + keyB[keyIndex].code) % 65535).toChar()
                    keyB[targetIndex] = ((keyA[targetIndex].code * 32718 + keyB[keyIndex].code) / 65535).toChar()
                    keyA[targetIndex] = state.value
                    val position = state.index
                    val current = input[state.index]
                    // The keystream char is XORed with the input char and with masks derived from
                    // longKey, intKey and charKey, then narrowed back to a char.
                    output[position] = ((keyA[targetIndex].code xor current.code).toLong() xor
                            (longKey xor 0x65656576a81b3a5L) xor
                            (intKey.toLong() xor 0x65656576a81b3a5L).toInt().toLong() xor
                            (charKey.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    state.index++
                }
                result[0] = String(output)
            }

            // Builds a name from encodedTableA; each byte becomes the char with the same unsigned value.
            private fun decodeTableA(first: Short, second: Int, third: Short): String {
                val table = encodedTableA
                // Length and start values are linear in the arguments; for example 0, 0, 0 gives
                // length 5, a starting value of 119 and position 30.
                val length = third * 23 + 5
                var value = 119 - second * 37
                var position = 30 - first * 27
                val output = ByteArray(length)
                var index: Int
                if (table == null) {
                    index = 0
                    value = position + length
                } else {
                    index = 0
                }
                while (true) {
                    val next = index + 1
                    // Each output byte is the running sum so far; the next table byte is read only
                    // when another byte is still needed, so length 1 reads nothing from the table.
                    output[index] = value.toByte()
                    position++
                    if (next == length) {
                        return String(output, Charsets.ISO_8859_1)
                    }
                    // position is advanced before the read, so the first table byte used sits one
                    // past the start position.
                    val current = table[position]
                    index = next
                    value = current + value
                }
            }

            // Builds a name from encodedTableD; each byte becomes the char with the same unsigned value.
            private fun decodeTableD(first: Int, second: Short, third: Short): String {
                var value = 99 - second * 34
                // For example, first 1 gives length 31; second 0 starts the value at 99, and third
                // 0 starts the position at 4, with the first read at 5.
                val length = 56 - first * 25
                var position = third + 4
                val table = encodedTableD
                val output = ByteArray(length)
                val last = length - 1
                var index: Int
                if (table == null) {
                    index = 0
                    value = value + last + 3
                } else {
                    index = 0
                }
                while (true) {
                    output[index] = value.toByte()
                    if (index == last) {
                        return String(output, Charsets.ISO_8859_1)
                    }
                    position++
                    index++
                    value = value + table[position] + 3
                }
            }

            // Builds a name from encodedTableC into result[0]; each byte becomes the char with the same unsigned value.
            private fun decodeTableC(first: Int, second: Short, third: Int, result: Array<Any?>) {
                // For example, second 0 gives length 16, first 37 starts the position at 4, and
                // third 0 starts the value at 106.
                val length = second * 7 + 16
                val table = encodedTableC
                var position = 41 - first
                var value = 106 - third
                val output = ByteArray(length)
                var index = -1
                val last = length - 1
                if (table == null) {
                    value = position - value - 4
                    position++
                    index = -1
                }
                while (true) {
                    index++
                    output[index] = value.toByte()
                    if (index == last) {
                        result[0] = String(output, Charsets.ISO_8859_1)
                        return
                    }
                    // Unlike decodeTableA and decodeTableD, this reads the table byte at the
                    // current position before advancing, and subtracts it along with 4.
                    value = value - table[position] - 4
                    position++
                }
            }
        }
    }
}
