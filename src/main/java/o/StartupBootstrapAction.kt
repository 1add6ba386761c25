/*
 * Runs as a callback taking a Throwable and a nullable Int. Before it launches
 * StartupBootstrapWork in the host's lifecycle scope, it gets a counters array and checks that
 * entry 0 of its first two IntArray elements agree. The counters are cached in a static field on a
 * class found through ClassRegistry.lookup, next to a static timestamp field. They are reused
 * while the stamp is set and not expired; otherwise they are rebuilt through reflective calls that
 * need an application Context, then stored with a fresh stamp. Every class, method and field name
 * used by reflection is produced at run time by the companion decoders from key tables and seeds.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Lambda arity of 2 matches Function2. host supplies the coroutine scope and is also handed to
 * StartupBootstrapWork, and canExpandDashboard is passed through unchanged.
 */
internal class StartupBootstrapAction(
    private val host: AppHost,
    private val canExpandDashboard: Boolean
) : Lambda<Unit>(2), Function2<Throwable, Int?, Unit> {

    override fun invoke(error: Throwable, code: Int?) {
        // Assigned on both the reuse path and the rebuild path and read only at the comparison;
        // the null-Context exit leaves it unset but never reads it.
        lateinit var counters: Array<Any?>
        // The stored counters are verified before the bootstrap work starts; a mismatch aborts.
        check@ do {
            // The do-while(false) blocks serve as breakable scopes: break@stale falls through to
            // the rebuild, break@load jumps to the counter comparison, and break@check jumps
            // straight to the launch.
            load@ do {
                // Cached counters are reused unless their timestamp is unset or too old.
                stale@ do {
                    // Any exception while reading the stamp or calling the clock method becomes a
                    // bare RuntimeException, which drops the original exception and its message.
                    try {
                        val seedChar = (55580 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                        val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                        // The lookup result is cast to Class, and getLong(null) then requires the
                        // decoded name to refer to a static long field on it.
                        val holder = ClassRegistry.lookup(
                            seedChar,
                            groupPosition.compareTo(0L) + 14,
                            (ViewConfiguration.getTapTimeout() shr 16) + 132
                        ) as Class<*>
                        val seed = (fieldKeyTable[14] - 1).toByte()
                        val offset = fieldKeyTable[14]
                        val stamp = holder.getField(decodeKeyA(seed.toShort(), offset, (offset - 1).toByte().toShort())).getLong(null)
                        // A stamp of -1 means none has been written yet, so the counters are
                        // rebuilt.
                        if (stamp == -1L) {
                            break@stale
                        }
                        // Worked example: a stamp of 10000 gives an expiry of 11888. A clock value
                        // of 12000 forces a rebuild, while 11888 or less keeps the cached
                        // counters.
                        val expiry = stamp + 1888L
                        val clockOffset = TextUtils.getOffsetAfter("", 0)
                        val clockKey = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                        val clockName = arrayOfNulls<Any>(1)
                        decodeStringA(charArrayOf(), charArrayOf(), clockOffset, clockKey, charArrayOf(), clockName)
                        val clockClass = Class.forName(clockName[0] as String)
                        val methodOffset = Color.argb(0, 0, 0, 0) - 999845746
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val methodKey = (41026 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeStringA(charArrayOf(), charArrayOf(), methodOffset, methodKey, charArrayOf(), methodName)
                        // getDeclaredMethod with no parameter types and invoke(null) require a
                        // static no-argument method whose boxed result casts to Long.
                        if (expiry < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                            break@stale
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    // Reached only when the stamp is set and unexpired: the cached array is read
                    // from the static counters field and the rebuild is skipped.
                    val seedChar = (View.resolveSize(0, 0) + 55580).toChar()
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val holder = ClassRegistry.lookup(
                        seedChar,
                        nanos.compareTo(0L) + 13,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 132
                    ) as Class<*>
                    val table = fieldKeyTable
                    val seed = table[14]
                    // Uses the same table entry as the stamp field but with the seed and offset
                    // roles swapped, so the counters field and the stamp field get different
                    // decoded names.
                    counters = holder.getField(decodeKeyA(seed.toShort(), (seed - 1).toByte(), table[14].toShort())).get(null) as Array<Any?>
                    break@load
                } while (false)
                // Rebuild path: a static no-argument getter on a class named at run time returns
                // the Context, and its applicationContext is used when it is non-null.
                val appOffset = ViewConfiguration.getMinimumFlingVelocity() shr 16
                val appKey = (7410 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                val appName = arrayOfNulls<Any>(1)
                decodeStringA(charArrayOf(), charArrayOf(), appOffset, appKey, charArrayOf(), appName)
                val appClass = Class.forName(appName[0] as String)
                val getterOffset = -1 - ExpandableListView.getPackedPositionChild(0L)
                val getterKey = (android.os.Process.getGidForName("") + 29083).toChar()
                val getterName = arrayOfNulls<Any>(1)
                decodeStringA(charArrayOf(), charArrayOf(), getterOffset, getterKey, charArrayOf(), getterName)
                var context = appClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context, the rebuild, the store and the comparison are all skipped and
                // the work is launched directly.
                if (context == null) {
                    break@check
                }
                // This action object is passed as the single Object argument, and the helper's Int
                // result becomes the token for the counters call.
                val token = try {
                    val args = arrayOf<Any?>(this)
                    val seed = (-tapTimeout[32]).toByte()
                    val offset = tapTimeout[25]
                    val className = arrayOfNulls<Any>(1)
                    decodeStringB(seed, offset.toShort(), offset.toInt(), className)
                    val helperClass = Class.forName(className[0] as String)
                    val methodSeed = (shiftBase shl 2).toByte()
                    val methodOffset = (-tapTimeout[31]).toByte()
                    val methodLength = tapTimeout[25]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringB(methodSeed, methodOffset.toShort(), methodLength.toInt(), methodName)
                    helperClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The arguments are assembled as (context, token, 4) to line up with the parameter
                // types built below: a class named at run time, then two primitive ints.
                counters = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = token
                    args[0] = context
                    val classSeed = (-classKeyTable[5]).toByte()
                    // decodeKeyB is called twice with the seed and length roles exchanged, once
                    // for the target class name and once for its static method name.
                    val targetClass = Class.forName(decodeKeyB(classSeed, classSeed.toShort(), classKeyTable[8]))
                    val nameSeed = classKeyTable[8]
                    val methodName = decodeKeyB(nameSeed, nameSeed.toShort(), (-classKeyTable[5]).toByte())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeSeed = tapTimeout[25]
                    val typeLength = tapTimeout[9]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeStringB(typeSeed, (typeSeed.toInt() or 0x25).toByte().toShort(), typeLength.toInt(), typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    // The static method must return an Object array, because entries 0 and 1 are
                    // later cast to IntArray.
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The new counters are written back into the same static field the reuse path
                // reads, through the same decodeKeyA arguments.
                val registrySeed = (TextUtils.getOffsetBefore("", 0) + 55580).toChar()
                val registryOffset = 14 - Color.alpha(0)
                val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ClassRegistry.lookup(registrySeed, registryOffset, 131 - childPosition.compareTo(0L)) as Class<*>
                val table = fieldKeyTable
                val seed = table[14]
                holder.getField(decodeKeyA(seed.toShort(), (seed - 1).toByte(), table[14].toShort())).set(null, counters)
                // The stamp is taken after the counters are stored, so the next call's expiry test
                // measures from the end of this rebuild.
                val now = try {
                    val clockOffset = AndroidCharacter.getMirror('0').code - 48
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val clockKey = (nanos.compareTo(0L) - 1).toChar()
                    val clockName = arrayOfNulls<Any>(1)
                    decodeStringA(charArrayOf(), charArrayOf(), clockOffset, clockKey, charArrayOf(), clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val methodOffset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 999845746
                    val methodKey = (TextUtils.getCapsMode("", 0, 0) + 41026).toChar()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringA(charArrayOf(), charArrayOf(), methodOffset, methodKey, charArrayOf(), methodName)
                    clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val cpuTime = android.os.Process.getElapsedCpuTime()
                val stampHolder = ClassRegistry.lookup(
                    (55581 - cpuTime.compareTo(0L)).toChar(),
                    Drawable.resolveOpacity(0, 0) + 14,
                    132 - View.resolveSize(0, 0)
                ) as Class<*>
                val stampTable = fieldKeyTable
                val stampSeed = (stampTable[14] - 1).toByte()
                val stampOffset = stampTable[14]
                // Writes the fresh stamp into the field the staleness test reads, so later calls
                // reuse these counters until the clock passes stamp + 1888.
                stampHolder.getField(decodeKeyA(stampSeed.toShort(), stampOffset, (stampOffset - 1).toByte().toShort())).set(null, now)
            } while (false)
            // Both arrays need at least one element. An actual value of 3 against an expected 5
            // takes the failure branch, while equal values fall through to the launch.
            val expected = (counters[1] as IntArray)[0]
            val actual = (counters[0] as IntArray)[0]
            if (actual != expected) {
                // Each of the two reflective calls receives the counters array as its only
                // argument, and its result is collected before the exception is thrown.
                val results: MutableList<Any?> = ArrayList()
                val first = try {
                    val args = arrayOf<Any?>(counters)
                    (ClassRegistry.lookup(
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        34 - Color.green(0),
                        1329 - TextUtils.lastIndexOf("", '0', 0, 0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second = try {
                    val args = arrayOf<Any?>(counters)
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val uptime = SystemClock.uptimeMillis()
                    val complex = TypedValue.complexToFloat(0)
                    (ClassRegistry.lookup(
                        (1 - zoomTimeout.compareTo(0L)).toChar(),
                        uptime.compareTo(0L) + 33,
                        1330 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                // The message carries the observed value, and throwing here means
                // StartupBootstrapWork is never launched for this call.
                throw RuntimeException(actual.toString())
            }
        } while (false)
        // host must also be a ScopeOwner or the cast throws ClassCastException; the trailing null
        // is passed as StartupBootstrapWork's last constructor argument.
        ScopeOwners.getLifecycleScope(host as ScopeOwner).launch(
            block = StartupBootstrapWork(error, host, code, canExpandDashboard, null) as (suspend CoroutineScope.() -> Unit)
        )
    }

    companion object {
        /**
         * Supplies decodeKeyB's step values, and at indices 5 and 8 the seeds for its two calls in
         * invoke.
         */
        @JvmField
        val classKeyTable = byteArrayOf()

        @JvmField
        val classKeyMark = 58

        /**
         * Supplies decodeKeyA's step values; entry 14 also seeds every decodeKeyA call in invoke.
         */
        @JvmField
        val fieldKeyTable = byteArrayOf()

        @JvmField
        val fieldKeyMark = 14

        /**
         * Supplies decodeStringB's step values, and at indices 9, 25, 31 and 32 the seeds and
         * lengths invoke passes to it.
         */
        private var tapTimeout = byteArrayOf()

        /**
         * Shifted left by 2 to seed the decoding of the helper method name.
         */
        @JvmField
        val shiftBase = 2

        /**
         * These three fields feed decodeStringA's per-character mask, so changing any of them
         * changes every string it produces.
         */
        private var getMaxTapCount = '\uca20'
        private var value = 456647345673712549L
        private var identifier = 1786885029

        // Decodes a string from the char input using the rolling key state.
        private fun decodeStringA(input: CharArray, seed: CharArray, offset: Int, key: Char, keys: CharArray, out: Array<Any?>) {
            // The decoded string has the same length as input. keys and seed are cloned so the
            // caller's arrays stay untouched, and key and offset perturb slots 0 and 2 before the
            // loop.
            val state = DecodeState()
            val mixKeys = keys.clone()
            val mixState = seed.clone()
            mixKeys[0] = (key.code xor mixKeys[0].code).toChar()
            mixState[2] = (mixState[2].code + offset.toChar().code).toChar()
            val length = input.size
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // Indices cycle through four slots: at index 0 the mix reads slot 2 and writes
                // slot 3, and at index 1 it reads slot 3 and writes slot 0.
                val ahead = (state.index + 2) % 4
                val next = (state.index + 3) % 4
                // The new key char is the slot product plus the state two slots ahead, modulo
                // 65535; the integer quotient by 65535 becomes the carry stored in mixState[next].
                state.current = ((mixKeys[state.index % 4].code * 32718 + mixState[ahead].code) % 65535).toChar()
                mixState[next] = ((mixKeys[next].code * 32718 + mixState[ahead].code) / 65535).toChar()
                mixKeys[next] = state.current
                val position = state.index
                val ch = input[state.index]
                // Each field is XORed with one shared 64-bit constant. identifier and
                // getMaxTapCount are narrowed to Int (and getMaxTapCount further to Char) first,
                // so only their low bits reach the output char.
                decoded[position] = ((mixKeys[next].code xor ch.code).toLong()
                        xor (value xor 0x65656576a81b3a5L)
                        xor (identifier.toLong() xor 0x65656576a81b3a5L).toInt().toLong()
                        xor (getMaxTapCount.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        // Decodes a field name from the field key table.
        private fun decodeKeyA(seed: Short, offsetKey: Byte, lengthKey: Short): String {
            // The output is 28 - 23 × lengthKey bytes long and reading starts at 31 - 27 ×
            // offsetKey. For example, lengthKey 1 and offsetKey 1 give 5 bytes read from position
            // 4.
            var current = seed * 37 + 82
            val table = fieldKeyTable
            val length = 28 - lengthKey * 23
            var pos = 31 - offsetKey * 27
            val decoded = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                current = -current + last
                pos++
                index = -1
            }
            // Each byte is the running value cut to 8 bits, and the next value subtracts the table
            // byte at pos, so consecutive table entries encode the differences between output
            // bytes.
            while (true) {
                index++
                decoded[index] = current.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // the byte count.
                    return String(decoded, Charsets.ISO_8859_1)
                }
                current = -table[pos] + current
                pos++
            }
        }

        // Decodes a class or method name from the class key table.
        private fun decodeKeyB(lengthKey: Byte, offsetKey: Short, seed: Byte): String {
            // The output is lengthKey × 68 + 20 bytes long; lengthKey 0 gives 20. The first byte
            // is 99 - 26 × seed, and reading starts at 91 - 87 × offsetKey.
            val start = 99 - seed * 26
            var pos = 91 - offsetKey * 87
            var current = lengthKey * 68 + 20
            val table = classKeyTable
            val decoded = ByteArray(current)
            run done@{
                var step: Int
                var written: Int
                val length: Int
                if (table == null) {
                    step = pos
                    written = 0
                    length = current
                } else {
                    val slot = 0
                    written = slot + 1
                    decoded[slot] = start.toByte()
                    if (written == current) {
                        return@done
                    }
                    // The first step is read before the loop, and the loop advances pos before the
                    // next read, so consecutive table entries are consumed in order.
                    step = table[pos].toInt()
                    length = current
                    current = start
                }
                while (true) {
                    pos++
                    val slot = written
                    // Each later byte equals the previous value minus the table step minus 3, with
                    // the Int running value truncated to 8 bits when stored.
                    current = current + -step - 3
                    written = slot + 1
                    decoded[slot] = current.toByte()
                    if (written == length) {
                        break
                    }
                    step = table[pos].toInt()
                }
            }
            return String(decoded, Charsets.ISO_8859_1)
        }

        // Decodes a string from the byte table into out[0].
        private fun decodeStringB(seed: Byte, offset: Short, lengthKey: Int, out: Array<Any?>) {
            // The output is lengthKey × 7 + 16 bytes long; lengthKey 2 gives 30. Reading starts at
            // 41 - offset, and the first byte is seed + 97.
            val length = lengthKey * 7 + 16
            var pos = 41 - offset
            val table = tapTimeout
            var current = seed + 97
            val decoded = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                pos++
                current = current + -last - 4
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // Each byte is written before the length check, so the last byte never consumes a
                // table step. Every earlier byte drops by its step plus 4 to form the next one.
                decoded[index] = current.toByte()
                if (index == last) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                index++
                val step = table[pos]
                pos++
                current = current + -step - 4
            }
        }
    }
}
