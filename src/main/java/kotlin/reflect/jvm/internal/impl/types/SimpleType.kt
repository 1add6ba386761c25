package kotlin.reflect.jvm.internal.impl.types

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker
import guard.ClassLocator
import guard.DecodeState

abstract class SimpleType : UnwrappedType(), SimpleTypeMarker, TypeArgumentListMarker {
    abstract override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType

    abstract override fun makeNullableAsSpecified(nullable: Boolean): SimpleType

    override fun toString(): String {
        // Refreshes the stored check state when it is missing or stale, then aborts if its two values differ
        run check@{
            val cacheValid: Boolean = try {
                val holder = ClassLocator.locate(
                    (55580 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                    14 - View.resolveSize(0, 0),
                    MotionEvent.axisFromString("") + 133
                ) as Class<*>
                val timeKey = (STRING_KEYS_B[14] + 1).toByte()
                val savedAt = holder.getField(
                    decodeStringFromKeys(timeKey, timeKey, (-STRING_KEYS_B[14]).toByte().toShort())
                ).getLong(null)
                if (savedAt == -1L) {
                    false
                } else {
                    val expiresAt = savedAt + 1981L
                    val clockName = arrayOfNulls<Any>(1)
                    decodeChars(
                        286 - (ViewConfiguration.getTapTimeout() shr 16), charArrayOf(),
                        ImageFormat.getBitsPerPixel(0) + 4, true, 21 - TextUtils.indexOf("", '0'), clockName
                    )
                    val clockClass = Class.forName(clockName[0] as String)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        uptimeMillis.compareTo(0L) + 289, charArrayOf(),
                        6 - (ViewConfiguration.getWindowTouchSlop() shr 8), true,
                        15 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), methodName
                    )
                    expiresAt >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<Any?>?
            if (cacheValid) {
                val holder = ClassLocator.locate(
                    (KeyEvent.keyCodeFromString("") + 55580).toChar(),
                    14 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    132 - Drawable.resolveOpacity(0, 0)
                ) as Class<*>
                val stateKey = (-STRING_KEYS_B[14]).toByte()
                state = holder.getField(
                    decodeStringFromKeys(stateKey, stateKey, (stateKey - 1).toByte().toShort())
                ).get(null) as Array<Any?>?
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                val nameOffset = MotionEvent.axisFromString("") + 287
                val minVolume = AudioTrack.getMinVolume()
                val nameRotation = 24 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                val nameLength = 27 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
                decodeChars(nameOffset, charArrayOf(), nameRotation, true, nameLength, contextClassName)
                val contextSource = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    KeyEvent.keyCodeFromString("") + 293, charArrayOf(),
                    7 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), true,
                    TextUtils.getOffsetAfter("", 0) + 18, contextMethodName
                )
                var context = contextSource.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                val token: Int = try {
                    val ownerName = arrayOfNulls<Any>(1)
                    val nameKey = STRING_KEYS_C[25]
                    decodeWithKeysC(
                        STRING_KEYS_C[9].toShort(), nameKey.toInt(), (nameKey.toInt() or 0x25).toByte(), ownerName
                    )
                    val owner = Class.forName(ownerName[0] as String)
                    val methodKey = STRING_KEYS_C[9]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeWithKeysC(
                        methodKey.toShort(), methodKey.toInt(), (-STRING_KEYS_C[35]).toByte(), methodName
                    )
                    owner.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                state = try {
                    val callArgs = arrayOf<Any?>(context, token, 4)
                    val ownerKey = STRING_KEYS_A[20]
                    val owner = Class.forName(decodeStringFromTable(ownerKey, ownerKey, ownerKey))
                    val methodKey = (-STRING_KEYS_A[24]).toByte()
                    val methodName = decodeStringFromTable(methodKey, methodKey, methodKey)
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeName = arrayOfNulls<Any>(1)
                    decodeWithKeysC(
                        STRING_KEYS_C[25].toShort(), (-STRING_KEYS_C[32]).toByte().toInt(), STRING_KEYS_C[25], typeName
                    )
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    owner.getMethod(methodName, *parameterTypes).invoke(null, *callArgs) as Array<Any?>?
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val stateHolder = ClassLocator.locate(
                    (55581 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar(),
                    View.resolveSize(0, 0) + 14,
                    132 - View.combineMeasuredStates(0, 0)
                ) as Class<*>
                val stateKey = (-STRING_KEYS_B[14]).toByte()
                stateHolder.getField(
                    decodeStringFromKeys(stateKey, stateKey, (stateKey - 1).toByte().toShort())
                ).set(null, state)
                val checkedAt: Long = try {
                    val clockName = arrayOfNulls<Any>(1)
                    val clockOffset = 286 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
                    val clockRotation = TextUtils.lastIndexOf("", '0') + 4
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val clockLength = 23 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    decodeChars(clockOffset, charArrayOf(), clockRotation, true, clockLength, clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val methodOffset = ImageFormat.getBitsPerPixel(0) + 291
                    val methodRotation = 6 - ExpandableListView.getPackedPositionType(0L)
                    val maxVolumeSign = AudioTrack.getMinVolume()
                    val methodLength = (if (maxVolumeSign > 0.0f) 1 else if (maxVolumeSign == 0.0f) 0 else -1) + 15
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(methodOffset, charArrayOf(), methodRotation, true, methodLength, methodName)
                    clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassLocator.locate(
                    (SystemClock.currentThreadTimeMillis().compareTo(-1L) + 55579).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 14,
                    Color.rgb(0, 0, 0) + 16777348
                ) as Class<*>
                val timeKey = (STRING_KEYS_B[14] + 1).toByte()
                timeHolder.getField(
                    decodeStringFromKeys(timeKey, timeKey, (-STRING_KEYS_B[14]).toByte().toShort())
                ).set(null, checkedAt)
            }
            val expected = (state!![1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val first: Any? = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val locatorKey = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                    val locatorSize = View.getDefaultSize(0, 0) + 34
                    (ClassLocator.locate(
                        locatorKey, locatorSize, 1331 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second: Any? = try {
                    (ClassLocator.locate(
                        (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                        34 - Color.argb(0, 0, 0, 0),
                        1330 - Gravity.getAbsoluteGravity(0, 0)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, state)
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
        return buildString {
            for (annotation in annotations) {
                append("[")
                append(DescriptorRenderer.DEBUG_TEXT.renderAnnotation(annotation))
                append("] ")
            }
            append(constructor)
            if (arguments.isNotEmpty()) {
                arguments.joinTo(this, ", ", "<", ">")
            }
            if (isMarkedNullable) {
                append("?")
            }
        }
    }

    companion object {
        @JvmField
        val STRING_KEYS_A: ByteArray = byteArrayOf()
        const val STRING_KEYS_A_LENGTH: Int = 124;
        @JvmField
        val STRING_KEYS_B: ByteArray = byteArrayOf()
        const val STRING_KEYS_B_LENGTH: Int = 7;
        private var STRING_KEYS_C: ByteArray = byteArrayOf()
        const val READ_SEED: Int = 55;
        private var WRITE_SEED: Int = 1667242700;

        // Shifts each char, rotates the result left by `write` places and optionally reverses it
        private fun decodeChars(read: Int, input: CharArray, write: Int, reversed: Boolean, length: Int, destination: Array<Any?>) {
            val str = DecodeState()
            var cArr = CharArray(length)
            str.index = 0
            while (str.index < length) {
                str.current = input[str.index].toInt()
                cArr[str.index] = (str.current + read).toChar()
                cArr[str.index] = cArr[str.index] - (WRITE_SEED.toLong() xor 0x3f51b73163601a77L).toInt()
                str.index = str.index + 1
            }
            if (write > 0) {
                str.shift = write
                val cArr2 = CharArray(length)
                System.arraycopy(cArr, 0, cArr2, 0, length)
                System.arraycopy(cArr2, 0, cArr, length - str.shift, str.shift)
                System.arraycopy(cArr2, str.shift, cArr, 0, length - str.shift)
            }
            if (reversed) {
                val cArr3 = CharArray(length)
                str.index = 0
                while (str.index < length) {
                    cArr3[str.index] = cArr[(length - str.index) - 1]
                    str.index = str.index + 1
                }
                cArr = cArr3
            }
            destination[0] = String(cArr)
        }

        private fun decodeStringFromKeys(keyA: Byte, keyB: Byte, keyC: Short): String {
            val length = 28 - keyB * 23
            var idx = keyA * 27 + 4
            var value = 119 - keyC * 37
            val keys = STRING_KEYS_B
            val bArr = ByteArray(length)
            var i: Int
            if (keys == null) {
                value += idx++
                i = 0
            } else {
                i = 0
            }
            while (true) {
                val i2 = i + 1
                bArr[i] = value.toByte()
                if (i2 == length) {
                    return String(bArr, Charsets.ISO_8859_1)
                }
                val step = keys[idx]
                idx++
                value += step
                i = i2
            }
        }

        private fun decodeStringFromTable(keyA: Byte, keyB: Byte, keyC: Byte): String {
            val keys = STRING_KEYS_A
            var idx = keyA * 42 + 4
            val size = 43 - keyB * 12
            var read = 111 - keyC * 46
            val bArr = ByteArray(size)
            val length = size - 1
            var i: Int
            if (keys == null) {
                read = length + -idx - 13
                idx++
                i = 0
            } else {
                i = 0
            }
            while (true) {
                bArr[i] = read.toByte()
                val next = i + 1
                if (i == length) {
                    return String(bArr, Charsets.ISO_8859_1)
                }
                read = read + -keys[idx] - 13
                idx++
                i = next
            }
        }

        private fun decodeWithKeysC(keyA: Short, keyB: Int, keyC: Byte, destination: Array<Any?>) {
            val keys = STRING_KEYS_C
            var idx = keyC + 4
            val start = 106 - keyB
            val length = 23 - keyA * 7
            val bArr = ByteArray(length)
            var pos = -1
            var current = length - 1
            run decode@{
                var delta: Int
                val last: Int
                if (keys == null) {
                    delta = start
                    last = current
                } else {
                    pos++
                    bArr[pos] = start.toByte()
                    if (pos == current) {
                        return@decode
                    }
                    delta = keys[idx].toInt()
                    last = current
                    current = start
                }
                while (true) {
                    idx++
                    current = current - delta - 4
                    pos++
                    bArr[pos] = current.toByte()
                    if (pos == last) {
                        break
                    }
                    delta = keys[idx].toInt()
                }
            }
            destination[0] = String(bArr, Charsets.ISO_8859_1)
        }
    }
}
