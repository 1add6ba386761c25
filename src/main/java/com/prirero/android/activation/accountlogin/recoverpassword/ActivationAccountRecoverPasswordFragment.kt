/*
 * Provides the screen where a user asks for password recovery by email: it binds an email field
 * and a button to a presenter and shows the presenter's results. Lifecycle order matters: onCreate
 * runs several stored-pair checks, then builds the presenter; onCreateView runs one more check,
 * binds the views and starts the presenter; onStart runs a last check and attaches the listeners.
 * Each check reads a cached pair array and a timestamp from static fields on reflectively resolved
 * classes, rebuilds both when the timestamp is stale, and compares the pair's two ints. The
 * presenter calls back through the RecoverPasswordContract.View methods at the end.
 */
package com.prirero.android.activation.accountlogin.recoverpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment

import shared.ClassResolver
import shared.DecoderState
import shared.IntegrityReport
import app.RecoverPasswordContract
import app.RecoverPasswordPresenter
import o.AppConfig

/**
 * A fragment to recover the password from the user account.
 */
class ActivationAccountRecoverPasswordFragment : ActivationPageFragment(), RecoverPasswordContract.View {

    companion object {
        /**
         * Argument key read in onCreate to prefill the email handed to the presenter; when the key
         * or the arguments are absent, the email stays an empty string.
         */
        const val USER_EMAIL_ARG = "user_email"
        /**
         * Source bytes for decodeLookupName, which reads them as running deltas after its first
         * byte.
         */
        @JvmField
        val lookupNameBytes = byteArrayOf()
        const val LOOKUP_NAME_KEY = 112
        /**
         * Source bytes for decodeFieldName; its entries also serve as inputs to the name
         * derivations in the lifecycle methods.
         */
        @JvmField
        val fieldNameBytes = byteArrayOf()
        /**
         * Only used masked with 0x17: 13 and 0x17 is 5, so decodeFieldName(5, 30, ...) starts at
         * value 119 - 5 = 114 and builds 34 - 30 = 4 bytes.
         */
        const val FIELD_NAME_KEY = 13
        /**
         * Source bytes for decodeTypeName; callerId and the fourth onCreate check also read single
         * entries from it as arguments.
         */
        private var typeNameBytes = byteArrayOf()
        const val TYPE_NAME_KEY = 212

        /**
         * Folded into every char decodeString produces, so initXorKeys must run before any decode
         * call; the companion init guarantees that.
         */
        private var xorKeyChar = 0.toChar()
        private var xorKeyLong: Long = 0
        private var xorKeyInt = 0

        init {
            initXorKeys()
        }

        /**
         * Sets the three keys that decodeString mixes into its output; kept internal so they can
         * be reset outside the init block.
         */
        internal fun initXorKeys() {
            xorKeyChar = '\ua198'
            xorKeyLong = 456647345673712549L
            xorKeyInt = 1786885029
        }

        /**
         * Passes the key as a char with the length and offset to ClassResolver.resolve; a result
         * that is not a Class fails the cast with ClassCastException.
         */
        private fun resolveClass(key: Int, length: Int, offset: Int): Class<*> =
            ClassResolver.resolve(key.toChar(), length, offset) as Class<*>

        // Rethrows the cause of a failed reflective call instead of its wrapper.
        private fun <T> unwrapInvocation(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Catches every Throwable from the block, not only reflective wrappers, so any
                // failure that carries a cause surfaces as that cause.
                throw e.cause ?: e
            }

        /**
         * Loads the class by name and calls a no-argument static method whose result must be a
         * Long; the checks compare stored stamps against this value, and callers turn any failure
         * into a RuntimeException.
         */
        private fun clockTime(className: String, methodName: String): Long =
            Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long

        /**
         * Wraps decodeString's one-slot out array into a return value.
         */
        private fun decode(offset: Int, key: Char): String {
            val out = arrayOfNulls<Any>(1)
            decodeString(charArrayOf(), charArrayOf(), offset, key, charArrayOf(), out)
            return out[0] as String
        }

        /**
         * Calls a static no-argument method on a class found by decoded name and returns that
         * context's applicationContext; a null result is passed on, and the checks then skip
         * themselves.
         */
        private fun findApplicationContext(): Context? {
            val holder = Class.forName(decode(0, 59319.toChar()))
            var context = holder.getMethod(decode(0, 29491.toChar())).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            return context
        }

        // Looks up the identifier the runtime assigns to the given instance.
        private fun callerId(owner: Any): Int = unwrapInvocation {
            val args = arrayOf<Any?>(owner)
            // Index 7 is used as the length argument and index 25 as the seed, and the seed ORed
            // with 0x24 becomes the offset.
            val classKey = typeNameBytes[7]
            val classSeed = typeNameBytes[25]
            val className = arrayOfNulls<Any>(1)
            decodeTypeName(classKey, classSeed, (classSeed.toInt() or 0x24).toByte().toShort(), className)
            val type = Class.forName(className[0] as String)
            // The method name reuses index 7 as both length and seed, with offset seed ORed with
            // 0x14, so only the offset differs in how it is built.
            val methodKey = typeNameBytes[7]
            val methodSeed = methodKey
            val methodName = arrayOfNulls<Any>(1)
            decodeTypeName(methodKey, methodSeed, (methodSeed.toInt() or 0x14).toByte().toShort(), methodName)
            // Static call with the owner as its only argument; a non-Int result fails the cast,
            // and unwrapInvocation rethrows the underlying cause of any failure.
            type.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
        }

        /**
         * Runs a four-slot generator over data: keys and seeds are cloned so the caller's arrays
         * stay untouched, and both need at least four entries because slots 0 to 3 are read. The
         * key is mixed into slot 0 of the seeds and the offset into slot 2 of the keys before the
         * loop.
         */
        private fun decodeString(
            data: CharArray,
            keys: CharArray,
            offset: Int,
            key: Char,
            seeds: CharArray,
            out: Array<Any?>
        ) {
            val state = DecoderState()
            val mixed = seeds.clone()
            val carry = keys.clone()
            mixed[0] = (key.code xor mixed[0].code).toChar()
            carry[2] = (carry[2].code + offset.toChar().code).toChar()
            val length = data.size
            val result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // At index 0 the generator reads slot 2 and writes slot 3; at index 1 it reads
                // slot 3 and writes slot 0, so the four slots rotate through the loop.
                val next = (state.index + 2) % 4
                val target = (state.index + 3) % 4
                // The new value is the product plus carry taken mod 65535, which always fits a
                // char; the matching quotient becomes the carry used two steps later.
                state.current = ((mixed[state.index % 4].code * 32718 + carry[next].code) % 65535).toChar()
                carry[target] = ((mixed[target].code * 32718 + carry[next].code) / 65535).toChar()
                mixed[target] = state.current
                val position = state.index
                val encoded = data[state.index]
                // Each key is XORed with the same constant first; the Int and Char terms are cut
                // to 32 and 16 bits before widening back, and the whole sum is cut to one char at
                // the end.
                result[position] = (mixed[target].code.toLong() xor encoded.code.toLong()
                        xor (xorKeyLong xor 0x65656576a81b3a5L)
                        xor (xorKeyInt.toLong() xor 0x65656576a81b3a5L).toInt().toLong()
                        xor (xorKeyChar.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            // Sets the result through the out array rather than returning it, so decode reads slot
            // 0.
            out[0] = String(result)
        }

        /**
         * Builds 34 - length bytes: the first is 119 - first, and each later byte is the previous
         * one minus the next source byte minus 1. Source reads start at start + 4. length must
         * stay below 34, because at 34 the first write overflows the empty array and above 34 the
         * size is negative. Result bytes map one-to-one to chars through ISO-8859-1.
         */
        private fun decodeFieldName(first: Byte, length: Short, start: Byte): String {
            val source: ByteArray? = fieldNameBytes
            var value = 119 - first
            var step = 34 - length
            var position = start + 4
            val result = ByteArray(step)
            run fill@{
                val size: Int
                var written: Int
                if (source == null) {
                    size = step
                    written = 0
                    value = position
                } else {
                    val index = 0
                    written = index + 1
                    // The first byte is written before any source read, so a one-byte result
                    // returns here without touching the source.
                    result[index] = value.toByte()
                    if (written == step) {
                        return@fill
                    }
                    val next = source[position]
                    size = step
                    // The first step comes from source[start + 4]; each loop pass advances
                    // position before the write and then reads the next step, so a name of n bytes
                    // consumes n - 1 source bytes.
                    step = next.toInt()
                }
                while (true) {
                    position++
                    val index = written
                    value = value + -step - 1
                    written = index + 1
                    result[index] = value.toByte()
                    if (written == size) {
                        break
                    }
                    step = source!![position].toInt()
                }
            }
            return String(result, Charsets.ISO_8859_1)
        }

        /**
         * Builds 20 - length * 4 bytes starting from seed * 38 + 73, adding one source byte per
         * step from offset * 15 + 4 onward. For example, length 4 gives 4 bytes and length 0 gives
         * 20. A length of 5 or more leaves no room for the first write and throws.
         */
        private fun decodeLookupName(seed: Short, offset: Short, length: Byte): String {
            val size = 20 - length * 4
            var value = seed * 38 + 73
            val source: ByteArray? = lookupNameBytes
            var position = offset * 15 + 4
            val result = ByteArray(size)
            val last = size - 1
            var written: Int
            if (source == null) {
                value = position + last
                position++
                written = 0
            } else {
                written = 0
            }
            while (true) {
                result[written] = value.toByte()
                val next = written + 1
                if (written == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Reads the delta before advancing position, so the first delta comes from offset
                // * 15 + 4 itself.
                val delta = source!![position]
                position++
                written = next
                value = delta + value
            }
        }

        /**
         * Builds 23 - length * 7 bytes starting from 106 - seed; each later byte adds the next
         * source byte and subtracts 4. Length 3 gives 2 bytes and length 0 gives 23, while 4 or
         * more gives a negative size. The result goes to out[0].
         */
        private fun decodeTypeName(length: Byte, seed: Byte, offset: Short, out: Array<Any?>) {
            var position = offset + 4
            var value = 106 - seed
            val size = 23 - length * 7
            val source: ByteArray? = typeNameBytes
            val result = ByteArray(size)
            val last = size - 1
            var written: Int
            if (source == null) {
                written = 0
                value = last + value - 4
            } else {
                written = 0
            }
            while (true) {
                result[written] = value.toByte()
                val next = written + 1
                if (written == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Position is advanced before the read, so the first delta comes from offset + 5,
                // unlike decodeLookupName, which reads before advancing.
                position++
                val delta = source!![position]
                written = next
                value = value + delta - 4
            }
        }
    }

    /**
     * Assigned at the end of onCreate and started in onCreateView, so onCreate must complete
     * before any view work.
     */
    private lateinit var presenter: RecoverPasswordContract.Presenter
    /**
     * Bound in onCreateView; listeners and every View callback use it, so calling them before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var emailTextInput: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The clock class and method names are decoded once here and reused by every check in this
        // method.
        val clockClass = decode(0, 0.toChar())
        val clockMethod = decode(1038628898, 57651.toChar())
        var email = ""

        // Each check below compares a stored value pair and refreshes it once its timestamp has expired.
        val loaderFresh = try {
            // The stamp and pair of one check live in two different static fields of the same
            // class, and the refresh writes the same two fields, so changing a field derivation in
            // one place must be matched in the others.
            val stamp = resolveClass(0, 3, 66)
                .getField(decodeFieldName((FIELD_NAME_KEY and 0x17).toByte(), 30.toShort(), fieldNameBytes[17]))
                .getLong(null)
            // A stamp of -1 means never set. The pair is reused while stamp + 1867 >= now: with
            // stamp 10000, now 11000 is still fresh (11867 >= 11000), but now 12000 forces a
            // rebuild.
            stamp != -1L && stamp + 1867L >= clockTime(clockClass, clockMethod)
        } catch (e: Exception) {
            // Any failure, including a missing field or a failed clock call, becomes a bare
            // RuntimeException that aborts onCreate before super.onCreate runs.
            throw RuntimeException()
        }
        val loaderPair: Array<*> = if (loaderFresh) {
            resolveClass(0, 3, 66)
                .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                .get(null) as Array<*>
        } else {
            val instance = unwrapInvocation {
                // Stale path: a new instance from a no-argument constructor is passed to a static
                // method whose Int result becomes the expected value.
                resolveClass(24192, 16, 146).getDeclaredConstructor().newInstance()
            }
            val value = unwrapInvocation {
                resolveClass(0, 3, 66)
                    .getMethod(
                        fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) },
                        resolveClass(48779, 35, 69)
                    )
                    .invoke(null, instance) as Int
            }
            // Slot 0 holds 0 and slot 1 holds the computed value, so this check passes only when
            // the method returned 0.
            val pair = arrayOf<Any?>(intArrayOf(0), intArrayOf(value))
            // The pair is stored before the stamp; if the clock call then fails, the old stamp
            // stays and the next call rebuilds the pair again.
            resolveClass(0, 3, 66)
                .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                .set(null, pair)
            val now = try {
                clockTime(clockClass, clockMethod)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            resolveClass(0, 3, 66)
                .getField(decodeFieldName((FIELD_NAME_KEY and 0x17).toByte(), 30.toShort(), fieldNameBytes[17]))
                .set(null, now)
            pair
        }
        // Slot 1 is read as expected and slot 0 as actual in every check.
        val loaderExpected = (loaderPair[1] as IntArray)[0]
        val loaderActual = (loaderPair[0] as IntArray)[0]
        if (loaderActual != loaderExpected) {
            // The report is only constructed and its reference dropped, then the throw stops the
            // lifecycle call with the actual value as its message.
            IntegrityReport(loaderActual, loaderExpected, 4096)
            throw RuntimeException(loaderActual.toString())
        }

        // return@check leaves only this block, so without an application context the check is
        // skipped instead of failing.
        run check@{
            val fresh = try {
                val stamp = resolveClass(6360, 28, 104)
                    .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                    .getLong(null)
                // Same freshness rule with a window of 1857; this check shares its stamp and pair
                // fields with the one in onCreateView, which uses 1868.
                stamp != -1L && stamp + 1857L >= clockTime(clockClass, clockMethod)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val pair: Array<*> = if (fresh) {
                resolveClass(6360, 28, 104)
                    .getField(decodeFieldName((FIELD_NAME_KEY and 0x17).toByte(), 30.toShort(), fieldNameBytes[17]))
                    .get(null) as Array<*>
            } else {
                val context = findApplicationContext() ?: return@check
                // The rebuilt pair comes from a static factory that takes the application context
                // and the id callerId returns for this fragment.
                val id = callerId(this)
                val created = unwrapInvocation {
                    resolveClass(6360, 28, 104)
                        .getMethod(
                            decodeFieldName(fieldNameBytes[55], fieldNameBytes[5].toShort(), 86.toByte()),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, id) as Array<*>
                }
                resolveClass(6360, 28, 104)
                    .getField(decodeFieldName((FIELD_NAME_KEY and 0x17).toByte(), 30.toShort(), fieldNameBytes[17]))
                    .set(null, created)
                val now = try {
                    clockTime(clockClass, clockMethod)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                resolveClass(6360, 28, 104)
                    .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                    .set(null, now)
                created
            }
            val expected = (pair[1] as IntArray)[0]
            val actual = (pair[0] as IntArray)[0]
            if (actual != expected) {
                // Reported with code 512 on mismatch, the same code as the matching check in
                // onCreateView.
                IntegrityReport(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }

        // Third check on the same class, with its own stamp and pair fields, a window of 1862 and
        // report code 4.
        run check@{
            val fresh = try {
                val stamp = resolveClass(6360, 28, 104)
                    .getField(decodeFieldName(fieldNameBytes[55], fieldNameBytes[5].toShort(), 86.toByte()))
                    .getLong(null)
                stamp != -1L && stamp + 1862L >= clockTime(clockClass, clockMethod)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val pair: Array<*> = if (fresh) {
                resolveClass(6360, 28, 104)
                    .getField(
                        decodeFieldName(
                            (fieldNameBytes[104] - 1).toByte(),
                            fieldNameBytes[11].toShort(),
                            (fieldNameBytes[11].toInt() or 0x31).toByte()
                        )
                    )
                    .get(null) as Array<*>
            } else {
                val context = findApplicationContext() ?: return@check
                val id = callerId(this)
                val created = unwrapInvocation {
                    resolveClass(6360, 28, 104)
                        .getMethod(
                            decodeFieldName((FIELD_NAME_KEY and 0x17).toByte(), 30.toShort(), fieldNameBytes[17]),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, id) as Array<*>
                }
                resolveClass(6360, 28, 104)
                    .getField(
                        decodeFieldName(
                            (fieldNameBytes[104] - 1).toByte(),
                            fieldNameBytes[11].toShort(),
                            (fieldNameBytes[11].toInt() or 0x31).toByte()
                        )
                    )
                    .set(null, created)
                val now = try {
                    clockTime(clockClass, clockMethod)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                resolveClass(6360, 28, 104)
                    .getField(decodeFieldName(fieldNameBytes[55], fieldNameBytes[5].toShort(), 86.toByte()))
                    .set(null, now)
                created
            }
            val expected = (pair[1] as IntArray)[0]
            val actual = (pair[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityReport(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
        }

        // This check needs no context and never skips: the factory takes only the id, and the
        // window is 1919.
        val idFresh = try {
            val stamp = resolveClass(6360, 28, 104)
                .getField(decodeFieldName((-fieldNameBytes[49]).toByte(), fieldNameBytes[43].toShort(), fieldNameBytes[5]))
                .getLong(null)
            stamp != -1L && stamp + 1919L >= clockTime(clockClass, clockMethod)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val idPair: Array<*> = if (idFresh) {
            resolveClass(6360, 28, 104)
                .getField(
                    decodeFieldName(
                        fieldNameBytes[55],
                        fieldNameBytes[17].toShort(),
                        (fieldNameBytes[17].toInt() or 0x1e).toByte()
                    )
                )
                .get(null) as Array<*>
        } else {
            val id = callerId(this)
            val created = unwrapInvocation {
                resolveClass(6360, 28, 104)
                    .getMethod(
                        fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) },
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, id) as Array<*>
            }
            resolveClass(6360, 28, 104)
                .getField(
                    decodeFieldName(
                        fieldNameBytes[55],
                        fieldNameBytes[17].toShort(),
                        (fieldNameBytes[17].toInt() or 0x1e).toByte()
                    )
                )
                .set(null, created)
            val now = try {
                clockTime(clockClass, clockMethod)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            resolveClass(6360, 28, 104)
                .getField(decodeFieldName((-fieldNameBytes[49]).toByte(), fieldNameBytes[43].toShort(), fieldNameBytes[5]))
                .set(null, now)
            created
        }
        val idExpected = (idPair[1] as IntArray)[0]
        val idActual = (idPair[0] as IntArray)[0]
        if (idActual != idExpected) {
            // Requires a third slot holding a String; the list is discarded.
            ArrayList<String>().add(idPair[2] as String)
            // The divisor (idActual - 1) * idActual % 2 is 0 for every Int, because one of two
            // consecutive ints is even and overflow keeps that parity, so this line ends in
            // ArithmeticException before any toast.
            Toast.makeText(null, idActual / ((idActual - 1) * idActual % 2), 0).show()
        }

        // Fourth check, on another class, with a window of 1858; its factory is found through
        // decodeLookupName and decodeTypeName instead of decodeFieldName.
        run check@{
            val fresh = try {
                val stamp = resolveClass(55580, 14, 132)
                    .getField(decodeFieldName((-fieldNameBytes[49]).toByte(), fieldNameBytes[43].toShort(), fieldNameBytes[5]))
                    .getLong(null)
                stamp != -1L && stamp + 1858L >= clockTime(clockClass, clockMethod)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val pair: Array<*> = if (fresh) {
                resolveClass(55580, 14, 132)
                    .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                    .get(null) as Array<*>
            } else {
                val context = findApplicationContext() ?: return@check
                val id = callerId(this)
                val created = unwrapInvocation {
                    val ownerSeed = (-lookupNameBytes[6]).toByte()
                    val owner = Class.forName(
                        decodeLookupName(ownerSeed.toShort(), (ownerSeed - 1).toByte().toShort(), (-lookupNameBytes[6]).toByte())
                    )
                    val methodSeed = (lookupNameBytes[6] + 1).toByte()
                    val methodOffset = (-lookupNameBytes[6]).toByte()
                    val methodName = decodeLookupName(methodSeed.toShort(), methodOffset.toShort(), (methodOffset - 1).toByte())
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTypeName(typeNameBytes[25], typeNameBytes[32], typeNameBytes[9].toShort(), typeName)
                    // The factory parameters are the decoded type and two ints; it is called with
                    // the context, the id and 4.
                    owner.getMethod(
                        methodName,
                        Class.forName(typeName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, id, 4) as Array<*>
                }
                resolveClass(55580, 14, 132)
                    .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                    .set(null, created)
                val now = try {
                    clockTime(clockClass, clockMethod)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                resolveClass(55580, 14, 132)
                    .getField(decodeFieldName((-fieldNameBytes[49]).toByte(), fieldNameBytes[43].toShort(), fieldNameBytes[5]))
                    .set(null, now)
                created
            }
            val expected = (pair[1] as IntArray)[0]
            val actual = (pair[0] as IntArray)[0]
            if (actual != expected) {
                val list: MutableList<Any?> = ArrayList()
                // Both static methods on the resolved class receive the pair array spread as a
                // single argument; their results are gathered in a list that nothing reads.
                val first = unwrapInvocation {
                    resolveClass(0, 34, 1330).getMethod("read", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(pair))
                }
                list.add(first)
                val second = unwrapInvocation {
                    resolveClass(0, 34, 1330).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(pair))
                }
                list.add(second)
                val slots = IntArray(actual)
                val last = actual - 1
                slots[last] = 1
                // actual * last is even, so the index is 0 - 1 = -1 and the read throws
                // ArrayIndexOutOfBoundsException; actual <= 0 already fails at the array size or
                // at slots[last].
                Toast.makeText(null, slots[actual * last % 2 - 1], 1).show()
            }
        }

        // Runs only after every check passes or skips, so a failed check leaves the fragment
        // without its base setup.
        super.onCreate(savedInstanceState)
        arguments?.getString(USER_EMAIL_ARG)?.let {
            email = it
        }
        // The presenter gets the email, the scheme from the AppConfig singleton and this fragment
        // as its View.
        presenter = RecoverPasswordPresenter(
            email,
            AppConfig.getInstance().scheme(),
            this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Same stamp, pair and factory as the second check in onCreate, so a rebuild in either
        // serves both, but here the window is 1868.
        run check@{
            val fresh = try {
                val stamp = resolveClass(6360, 28, 104)
                    .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                    .getLong(null)
                // The clock names are decoded again on each use in this method instead of once.
                stamp != -1L && stamp + 1868L >= clockTime(decode(0, 0.toChar()), decode(1038628898, 57651.toChar()))
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val pair: Array<*> = if (fresh) {
                resolveClass(6360, 28, 104)
                    .getField(decodeFieldName((FIELD_NAME_KEY and 0x17).toByte(), 30.toShort(), fieldNameBytes[17]))
                    .get(null) as Array<*>
            } else {
                val context = findApplicationContext() ?: return@check
                val id = callerId(this)
                val created = unwrapInvocation {
                    resolveClass(6360, 28, 104)
                        .getMethod(
                            decodeFieldName(fieldNameBytes[55], fieldNameBytes[5].toShort(), 86.toByte()),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, id) as Array<*>
                }
                resolveClass(6360, 28, 104)
                    .getField(decodeFieldName((FIELD_NAME_KEY and 0x17).toByte(), 30.toShort(), fieldNameBytes[17]))
                    .set(null, created)
                val now = try {
                    clockTime(decode(0, 0.toChar()), decode(1038628898, 57651.toChar()))
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                resolveClass(6360, 28, 104)
                    .getField(fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) })
                    .set(null, now)
                created
            }
            val expected = (pair[1] as IntArray)[0]
            val actual = (pair[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityReport(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }

        val view = inflater.inflate(R.layout.fragment_rp_activation_account_recover_password, null)
        // These four targets are declared outside this class; only emailTextInput is this class's
        // own field.
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        // Started only after every view is bound, so any View callback it triggers finds the
        // fields set.
        presenter.start()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Listeners go on in onStart, after onCreateView has bound the button and the email field.
        initListeners()
    }

    private fun initListeners() {
        // Shares its stamp and pair fields with the id-only check in onCreate, but with a window
        // of 2026.
        val fresh = try {
            val stamp = resolveClass(6360, 28, 104)
                .getField(decodeFieldName((-fieldNameBytes[49]).toByte(), fieldNameBytes[43].toShort(), fieldNameBytes[5]))
                .getLong(null)
            stamp != -1L && stamp + 2026L >= clockTime(decode(0, 0.toChar()), decode(1038628898, 57651.toChar()))
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val pair: Array<*> = if (fresh) {
            resolveClass(6360, 28, 104)
                .getField(
                    decodeFieldName(
                        fieldNameBytes[55],
                        fieldNameBytes[17].toShort(),
                        (fieldNameBytes[17].toInt() or 0x1e).toByte()
                    )
                )
                .get(null) as Array<*>
        } else {
            val id = callerId(this)
            val created = unwrapInvocation {
                resolveClass(6360, 28, 104)
                    .getMethod(
                        fieldNameBytes[17].let { decodeFieldName(it, (it.toInt() or 0x1d).toByte().toShort(), 82.toByte()) },
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, id) as Array<*>
            }
            resolveClass(6360, 28, 104)
                .getField(
                    decodeFieldName(
                        fieldNameBytes[55],
                        fieldNameBytes[17].toShort(),
                        (fieldNameBytes[17].toInt() or 0x1e).toByte()
                    )
                )
                .set(null, created)
            val now = try {
                clockTime(decode(0, 0.toChar()), decode(1038628898, 57651.toChar()))
            } catch (e: Exception) {
                throw RuntimeException()
            }
            resolveClass(6360, 28, 104)
                .getField(decodeFieldName((-fieldNameBytes[49]).toByte(), fieldNameBytes[43].toShort(), fieldNameBytes[5]))
                .set(null, now)
            created
        }
        val expected = (pair[1] as IntArray)[0]
        val actual = (pair[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(pair[2] as String)
            // As in onCreate, the divisor is always zero, so a mismatch ends in
            // ArithmeticException and no listeners are attached.
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clicks reach the presenter only while isButtonEnabled() reports true.
                if (isButtonEnabled()) {
                    presenter.onButtonClicked()
                }
            }
        })
        // Without an inner EditText, no watcher is attached and email changes are never reported.
        emailTextInput.editText?.let { emailEditText ->
            emailEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Every edit forwards the whole current text, not just the changed range.
                    presenter.onEmailChanged(s.toString())
                }
            })
        }
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.setHint(emailInputHint)
    }

    override fun getEmailInputValue(): String {
        // If editText is null, the nullable toString() gives the text "null" rather than an empty
        // string.
        return emailTextInput.editText?.text.toString()
    }

    override fun setEmailInputValue(email: String) {
        // setText fires the TextWatcher as well, so once listeners are attached this also calls
        // presenter.onEmailChanged.
        emailTextInput.editText?.setText(email)
    }

    override fun showRecoverSuccess(bundle: Bundle) {
        // Navigates with the presenter's bundle through the base class's showFragment.
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        // Enables error display before setting the message, so the layout reserves room for it.
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }
}
