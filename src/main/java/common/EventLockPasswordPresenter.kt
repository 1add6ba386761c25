/*
 * Validates and stores an event lock password entered through a lock view, after first running a
 * reflective integrity check. submitPassword first decides whether integrity data cached in a
 * static field can be reused. Otherwise it recomputes that data through a reflected static method,
 * passing the application context and the password length, and caches it with a current value read
 * from another reflected method. When the two integers in that data differ it calls two reflected
 * methods and throws; otherwise it checks emptiness, match and minimum length, shows each failure
 * on the view and saves only when none failed. The companion's private helpers rebuild the class,
 * method and field names used by the reflection from the byte and char tables it holds.
 */
package common

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockFieldType
import o.eventLockProperties
import java.util.ArrayList

/**
 * Bound to one view for its whole life; every error, toast and hide call made by submitPassword
 * goes to that view.
 */
class EventLockPasswordPresenter(target: EventLockContract.LockView) : EventLockContract.Presenter {
    private var localizer: Localizer = ServiceLocator.localizer()
    private var lockStore: EventLockStore = EventLockStore
    private var view: EventLockContract.LockView = target

    override fun submitPassword(password: String, confirmPassword: String) {
        // Holds the last error text set; it stays empty only when all three checks below pass,
        // which is what gates saving.
        var msg = ""
        // The stored integrity data is reused unless its stored value is unset (-1) or more than 1989 behind the current one
        val cacheValid = try {
            val holderClass = ClassLookup.find(
                (55580 - TextUtils.indexOf("", "", 0)).toChar(),
                14 - View.combineMeasuredStates(0, 0),
                132 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            ) as Class<*>
            // b1 is b plus one, wrapped to a byte; the same pair is derived again where the value
            // is written after recomputation, so both read and write resolve the same field name.
            val b = (-stringDataSecondary[14]).toByte()
            val b1 = (b + 1).toByte()
            val storedValue = holderClass.getField(decoder(b.toInt(), b1.toShort(), b1.toInt())).getLong(null)
            if (storedValue == -1L) {
                false
            } else {
                val classNameOut = arrayOfNulls<Any>(1)
                decodeIntoArray(true, intArrayOf(), byteArrayOf(), classNameOut)
                val sourceClass = Class.forName(classNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeIntoArray(true, intArrayOf(), byteArrayOf(), methodNameOut)
                // Reuse holds while storedValue + 1989 is at least the current value: a stored
                // 10000 stays valid until the current value passes 11989.
                storedValue + 1989L >= (sourceClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure in the lookup, field read or reflected call is replaced by a
            // RuntimeException with no message or cause, so the original error is lost.
            throw RuntimeException()
        }
        // The labelled block lets a missing context end the check early with return@integrityCheck
        // and fall through to the password checks, instead of leaving submitPassword.
        run integrityCheck@{
            val integrityData: Array<Any?>?
            if (cacheValid) {
                val c = (55580 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                val holderClass = ClassLookup.find(
                    c,
                    14 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                    131 - TextUtils.indexOf("", '0', 0, 0)
                ) as Class<*>
                // Reads the cached array from the same field that the recompute branch writes,
                // with the same decoder arguments (26, b, b).
                val b = stringDataSecondary[14]
                @Suppress("UNCHECKED_CAST")
                integrityData = holderClass.getField(decoder(26, b.toShort(), b.toInt())).get(null) as Array<Any?>?
            } else {
                val classNameOut = arrayOfNulls<Any>(1)
                decodeIntoArray(false, intArrayOf(), byteArrayOf(), classNameOut)
                val contextClass = Class.forName(classNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeIntoArray(false, intArrayOf(), byteArrayOf(), methodNameOut)
                // Resolves a Context through a reflected no-argument static method; the
                // application context is preferred when one is returned.
                var context = contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context no integrity data is computed, cached or checked for this
                // call.
                if (context == null) {
                    return@integrityCheck
                }
                val length = password.length
                integrityData = try {
                    // Arguments match the parameter types built below, in order: the context, the
                    // password length and the constant 4.
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = length
                    args[0] = context
                    val targetClass = Class.forName(
                        decodeDeltaString(
                            (-stringDataPrimary[17]).toByte().toInt(),
                            stringDataPrimary[14].toInt(),
                            (-stringDataPrimary[17]).toByte().toInt()
                        )
                    )
                    val methodName = decodeDeltaString(
                        stringDataPrimary[14].toInt(),
                        (-stringDataPrimary[17]).toByte().toInt(),
                        stringDataPrimary[14].toInt()
                    )
                    // The first parameter type is resolved by name from the third table; the other
                    // two are primitive int, so getMethod matches an (X, int, int) signature.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    // One derived byte serves as all three decodeSecondaryIntoArray inputs,
                    // setting its length, start index and first char.
                    val typeKey = (stringDataThird!![2] - 1).toByte()
                    val typeIndex = typeKey
                    val typeNameOut = arrayOfNulls<Any>(1)
                    decodeSecondaryIntoArray(typeKey.toShort(), typeIndex.toInt(), typeIndex, typeNameOut)
                    parameterTypes[0] = Class.forName(typeNameOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    @Suppress("UNCHECKED_CAST")
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    // Reflective invoke wraps exceptions from the called method in
                    // InvocationTargetException; rethrowing its cause surfaces the called method's
                    // own exception.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val holderClass = ClassLookup.find(
                    (TextUtils.indexOf("", "", 0, 0) + 55580).toChar(),
                    14 - View.resolveSizeAndState(0, 0, 0),
                    132 - TextUtils.getTrimmedLength("")
                ) as Class<*>
                val b = stringDataSecondary[14]
                // Caches the fresh data in the field that the reuse branch reads on later calls.
                holderClass.getField(decoder(26, b.toShort(), b.toInt())).set(null, integrityData)
                // The current value is fetched with the same decodeIntoArray calls as in the reuse
                // test, so the stored value and later comparisons come from one source.
                val currentValue: Long = try {
                    val sourceNameOut = arrayOfNulls<Any>(1)
                    decodeIntoArray(true, intArrayOf(), byteArrayOf(), sourceNameOut)
                    val sourceClass = Class.forName(sourceNameOut[0] as String)
                    val sourceMethodOut = arrayOfNulls<Any>(1)
                    decodeIntoArray(true, intArrayOf(), byteArrayOf(), sourceMethodOut)
                    sourceClass.getDeclaredMethod(sourceMethodOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampClass = ClassLookup.find(
                    ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 55580).toChar(),
                    13 - TextUtils.indexOf("", '0', 0),
                    132 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                ) as Class<*>
                val b1 = (-stringDataSecondary[14]).toByte()
                val b2 = (b1 + 1).toByte()
                // Writes the value that the next call's reuse test reads; -1 stored there would
                // force recomputation.
                timestampClass.getField(decoder(b1.toInt(), b2.toShort(), b2.toInt())).set(null, currentValue)
            }
            // Elements 1 and 0 of the data must both be IntArrays and only their first entries are
            // compared; a null array from either branch fails here with a NullPointerException.
            val expected = (integrityData!![1] as IntArray)[0]
            val actual = (integrityData[0] as IntArray)[0]
            if (actual != expected) {
                // On mismatch, the data is passed in turn to two static methods looked up by name,
                // their results are gathered, and the call ends with a RuntimeException carrying
                // the actual value as its message, so no password check or save runs.
                val results = ArrayList<Any?>()
                val first: Any? = try {
                    val callArgs = arrayOf<Any?>(integrityData)
                    (ClassLookup.find(
                        TextUtils.getCapsMode("", 0, 0).toChar(),
                        34 - (android.os.Process.myPid() shr 22),
                        1330 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *callArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second: Any? = try {
                    val callArgs = arrayOf<Any?>(integrityData)
                    val length = PointF.length(0.0f, 0.0f)
                    val length1 = PointF.length(0.0f, 0.0f)
                    (ClassLookup.find(
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                        34 - (if (length1 > 0.0f) 1 else if (length1 == 0.0f) 0 else -1),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1330
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *callArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                throw RuntimeException(actual.toString())
            }
        }
        // Reached only when the check matched or was skipped for lack of a context;
        // eventLockProperties must be set on the current event or the !! throws.
        val event: PrireRoEvent = ServiceLocator.eventStore().event
        val minPasswordLength = event.eventLockProperties!!.minLength
        // Errors from an earlier submission are cleared first so only this call's failures remain
        // shown.
        view.clearErrors()
        // The three checks are independent, so several errors can show at once: an empty password
        // with a minimum length of 6 reports both the empty and the length error on the PASSWORD
        // field.
        if (password.isEmpty()) {
            msg = localizer.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, msg)
        }
        if (password != confirmPassword) {
            msg = localizer.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, msg)
        }
        if (password.length < minPasswordLength) {
            msg = localizer.format("event_lock.error.password_length", minPasswordLength)
            view.showError(LockFieldType.PASSWORD, msg)
        }
        if (msg.isEmpty()) {
            // The view is closed only when savePassword reports success; on false nothing is shown
            // and the view stays open.
            if (EventLockStore.savePassword(LockPassword(password))) {
                view.showToastMessage(localizer.translate("event_lock.message.code_saved"))
                view.hideView()
            }
        }
    }

    companion object {
        @JvmField
        val stringDataPrimary: ByteArray = byteArrayOf()

        @JvmField
        val stringDataPrimaryKey: Int = 63

        @JvmField
        val stringDataSecondary: ByteArray = byteArrayOf()

        @JvmField
        val stringDataSecondaryKey: Int = 150

        /**
         * Read only by decodeSecondaryIntoArray, which takes one byte from it per output character
         * after the first.
         */
        private var stringDataThird: ByteArray? = byteArrayOf()

        @JvmField
        val stringDataThirdKey: Int = 56

        /**
         * Source text for decodeIntoArray, which XORs each char with a fixed 64-bit key before
         * slicing.
         */
        private var encodedChars: CharArray? = charArrayOf()

        /**
         * Writes into objectArray[0] a String built from a slice of encodedChars after up to four
         * optional steps in this order: a differential step driven by byteArray, a left rotation
         * by lock, a reversal when keyValue is true, and subtraction of delta from each char.
         * numArray must hold at least four ints: start index, length, delta and lock.
         */
        private fun decodeIntoArray(
            keyValue: Boolean,
            numArray: IntArray,
            byteArray: ByteArray?,
            objectArray: Array<Any?>
        ) {
            val sMeta = IndexHolder()

            val index = numArray[0]
            val length = numArray[1]
            val delta = numArray[2]
            val lock = numArray[3]

            var source = encodedChars
            if (source != null) {
                // Only the low 16 bits of each XOR result survive the conversion to Char.
                val sourceKey = 0x64036C2B21F5C258
                val decrypted = CharArray(source.size)
                for (position in source.indices) {
                    decrypted[position] = (source[position].code.toLong() xor sourceKey).toInt().toChar()
                }
                source = decrypted
            }

            val rapidTaskCharSequenceArray = CharArray(length)
            // index + length must fit inside source or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(source, index, rapidTaskCharSequenceArray, 0, length)

            if (byteArray != null) {
                val array = CharArray(length)
                sMeta.index = 0
                var previous = '\u0000'

                // Each char becomes twice the input plus the flag bit, minus the previous output
                // char: inputs 65 then 66 with flags 0 then 1 give 130, then 133 - 130 = 3.
                while (sMeta.index < length) {
                    array[sMeta.index] = if (byteArray[sMeta.index] == 1.toByte()) {
                        (((rapidTaskCharSequenceArray[sMeta.index].code shl 1) + 1) - previous.code).toChar()
                    } else {
                        ((rapidTaskCharSequenceArray[sMeta.index].code shl 1) - previous.code).toChar()
                    }
                    previous = array[sMeta.index]
                    sMeta.index++
                }
                System.arraycopy(array, 0, rapidTaskCharSequenceArray, 0, length)
            }

            // Rotates left by lock: with length 5 and lock 2, abcde becomes cdeab, as the first
            // lock chars move to the end.
            if (lock > 0) {
                val snoozeRequestId = CharArray(length)
                System.arraycopy(rapidTaskCharSequenceArray, 0, snoozeRequestId, 0, length)
                System.arraycopy(snoozeRequestId, 0, rapidTaskCharSequenceArray, length - lock, lock)
                System.arraycopy(snoozeRequestId, lock, rapidTaskCharSequenceArray, 0, length - lock)
            }

            // Reverses the whole slice through a temporary array, so cdeab becomes baedc.
            if (keyValue) {
                val cArray = CharArray(length)
                sMeta.index = 0

                while (sMeta.index < length) {
                    cArray[sMeta.index] = rapidTaskCharSequenceArray[length - sMeta.index - 1]
                    sMeta.index++
                }
                rapidTaskCharSequenceArray.indices.forEach { rapidTaskCharSequenceArray[it] = cArray[it] }
            }

            if (delta > 0) {
                sMeta.index = 0
                while (sMeta.index < length) {
                    // Subtracts numArray[2], the same value as delta, from every char.
                    rapidTaskCharSequenceArray[sMeta.index] = (rapidTaskCharSequenceArray[sMeta.index] - numArray[2])
                    sMeta.index++
                }
            }
            objectArray[0] = String(rapidTaskCharSequenceArray)
        }

        /**
         * Builds a string of 28 - n * 23 bytes (28 for n 0, 5 for n 1): the first byte is k * 37 +
         * 82, and each following byte is the previous one minus stringDataSecondary at an index
         * that starts at nth + 5 and rises by one per byte. Values wrap to a byte, and ISO-8859-1
         * maps each byte to one char.
         */
        private fun decoder(nth: Int, k: Short, n: Int): String {
            var sum = k * 37 + 82
            val data: ByteArray? = stringDataSecondary
            val size = 28 - n * 23
            var index = nth + 4
            val chars = ByteArray(size)
            val maxIndex = size - 1
            var i = 0
            if (data == null) {
                sum = -index + sum
            }
            while (true) {
                index++
                chars[i] = sum.toByte()
                if (i == maxIndex) {
                    return String(chars, Charsets.ISO_8859_1)
                }
                i++
                sum = -data!![index] + sum
            }
        }

        /**
         * Produces keyValue * 3 + 28 bytes: the first is factor * 29 + 82 and each next adds
         * stringDataPrimary[offset] - 1, with offset starting at 31 - shift * 27; keyValue 0 and
         * factor 0 give 28 bytes starting at 82.
         */
        private fun decodeDeltaString(
            keyValue: Int,
            shift: Int,
            factor: Int
        ): String {
            val outputLength = keyValue * 3 + 28
            var offset = 31 - shift * 27
            val start = factor * 29 + 82

            val data: ByteArray? = stringDataPrimary
            val decodedChars = ByteArray(outputLength)
            var deltaIndex = 0
            var decodedIndex: Int
            if (data == null) {
                decodedIndex = offset + outputLength - 1
                offset++
            } else {
                decodedIndex = start
            }
            while (true) {
                val next = deltaIndex + 1
                decodedChars[deltaIndex] = decodedIndex.toByte()

                if (next == outputLength) {
                    return String(decodedChars, Charsets.ISO_8859_1)
                }

                val deltaValue = data!![offset]
                offset++
                deltaIndex = next
                decodedIndex = decodedIndex + deltaValue - 1
            }
        }

        /**
         * Writes a string of 23 - s * 2 bytes into output[0]: the first byte is b * 2 + 97 and
         * each next adds stringDataThird[j] - 8, with j starting at i * 2 + 4 and advancing one
         * per byte, so s 0 yields 23 chars.
         */
        private fun decodeSecondaryIntoArray(
            s: Short,
            i: Int,
            b: Byte,
            output: Array<Any?>
        ) {
            var a = b * 2 + 97
            var j = i * 2 + 4
            val c = 23 - s * 2
            val data: ByteArray? = stringDataThird
            val decrypted = ByteArray(c)
            val n = c - 1
            var b2 = 0
            if (data == null) {
                val start = j
                j++
                a = n + start - 8
            }
            while (true) {
                decrypted[b2] = a.toByte()
                if (b2 == n) {
                    output[0] = String(decrypted, Charsets.ISO_8859_1)
                    return
                }
                b2++
                val next = data!![j]
                j++
                a = a + next - 8
            }
        }
    }
}
