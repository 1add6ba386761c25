package kotlin.reflect.jvm.internal.impl.resolve.constants

import android.content.Context
import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import support.CipherState
import support.ClassProvider

abstract class ConstantValue<out T>(public open val value: T) {
    public abstract fun getType(module: ModuleDescriptor): KotlinType

    public override fun equals(other: Any?): Boolean {
        // Runtime integrity check: refreshes two stored markers when needed and aborts when they differ.
        run integrityCheck@{
            val markers: Array<*>
            val needsRefresh = try {
                val holderClass = ClassProvider.loadClass(
                    (View.MeasureSpec.getMode(0) + 55580).toChar(), Color.rgb(0, 0, 0) + 16777230,
                    (ViewConfiguration.getScrollBarSize() shr 8) + 132
                ) as Class<*>
                val fieldKey = fieldNameData[14]
                val fieldKeyNegated = (-fieldKey).toByte()
                val storedValue = holderClass.getField(
                    decodeFieldName(fieldKey.toInt(), fieldKeyNegated.toInt(), fieldKeyNegated.toShort())
                ).getLong(null)
                if (storedValue == -1L) {
                    true
                } else {
                    val providerNameKey = (TextUtils.indexOf("", "", 0) + 61).toByte()
                    val providerNameChars = charArrayOf()
                    val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val providerNameLength = (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 21
                    val providerNameOut = arrayOfNulls<Any>(1)
                    decodeWithTable(providerNameKey, providerNameChars, providerNameLength, providerNameOut)
                    val providerClass = Class.forName(providerNameOut[0] as String)
                    val methodNameKey = (TextUtils.indexOf("", "") + 22).toByte()
                    val methodNameChars = charArrayOf()
                    val methodNameLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 15
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeWithTable(methodNameKey, methodNameChars, methodNameLength, methodNameOut)
                    storedValue + 1870L < (providerClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!needsRefresh) {
                val holderClass = ClassProvider.loadClass(
                    (55580 - Color.red(0)).toChar(),
                    14 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), View.MeasureSpec.getSize(0) + 132
                ) as Class<*>
                val fieldKey = (fieldNameData[14] + 1).toByte()
                markers = holderClass.getField(decodeFieldName(26, fieldKey.toInt(), fieldKey.toShort())).get(null) as Array<*>
            } else {
                val contextNameKey = (31 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toByte()
                val contextNameChars = charArrayOf()
                val contextNameLength = ExpandableListView.getPackedPositionType(0L) + 26
                val contextNameOut = arrayOfNulls<Any>(1)
                decodeWithTable(contextNameKey, contextNameChars, contextNameLength, contextNameOut)
                val contextClass = Class.forName(contextNameOut[0] as String)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val getterNameKey = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 45).toByte()
                val getterNameChars = charArrayOf()
                val getterNameLength = android.os.Process.getGidForName("") + 19
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeWithTable(getterNameKey, getterNameChars, getterNameLength, getterNameOut)
                var context = contextClass.getMethod(getterNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@integrityCheck
                }
                val instanceCode: Int = try {
                    val codeArgs = arrayOf<Any?>(this@ConstantValue)
                    val classKey = byteData[9]
                    val classKey2 = (-byteData[32]).toByte()
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeBytes(36, classKey.toInt(), classKey2, classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodKey = byteData[9]
                    val methodKey2 = (byteData[30] + 1).toByte()
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeBytes(21, methodKey.toInt(), methodKey2, methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *codeArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                markers = try {
                    val markerArgs = arrayOfNulls<Any>(3)
                    markerArgs[2] = 4
                    markerArgs[1] = instanceCode
                    markerArgs[0] = context
                    val classKey = memberNameData[83]
                    val classKey2 = memberNameData[76]
                    val markerClass = Class.forName(decodeName(classKey.toInt(), classKey2.toShort(), classKey2.toShort()))
                    val methodKey = memberNameData[76]
                    val methodKey2 = memberNameData[83]
                    val methodName = decodeName(methodKey.toInt(), methodKey2.toShort(), methodKey2.toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = byteData[7]
                    val typeKey2 = byteData[25]
                    val typeNameOut = arrayOfNulls<Any>(1)
                    decodeBytes(typeKey, typeKey2.toInt(), typeKey2, typeNameOut)
                    parameterTypes[0] = Class.forName(typeNameOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    markerClass.getMethod(methodName, *parameterTypes).invoke(null, *markerArgs) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val cpuTime = android.os.Process.getElapsedCpuTime()
                val storeKey = (55581 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar()
                val storeLength = KeyEvent.getDeadChar(0, 0) + 14
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val storeClass = ClassProvider.loadClass(
                    storeKey, storeLength,
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 132
                ) as Class<*>
                val markersFieldKey = (fieldNameData[14] + 1).toByte()
                storeClass.getField(decodeFieldName(26, markersFieldKey.toInt(), markersFieldKey.toShort())).set(null, markers)
                val currentValue: Long = try {
                    val providerNameKey = (61 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte()
                    val providerNameChars = charArrayOf()
                    val providerFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val providerNameLength = 22 - (if (providerFraction > 0.0f) 1 else if (providerFraction == 0.0f) 0 else -1)
                    val providerNameOut = arrayOfNulls<Any>(1)
                    decodeWithTable(providerNameKey, providerNameChars, providerNameLength, providerNameOut)
                    val providerClass = Class.forName(providerNameOut[0] as String)
                    val methodNameKey = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 22).toByte()
                    val methodNameChars = charArrayOf()
                    val methodNameLength = TextUtils.indexOf("", "", 0, 0) + 15
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeWithTable(methodNameKey, methodNameChars, methodNameLength, methodNameOut)
                    providerClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val valueStoreClass = ClassProvider.loadClass(
                    ((android.os.Process.myPid() shr 22) + 55580).toChar(),
                    14 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), View.MeasureSpec.getSize(0) + 132
                ) as Class<*>
                val valueFieldKey = fieldNameData[14]
                val valueFieldKeyNegated = (-valueFieldKey).toByte()
                valueStoreClass.getField(
                    decodeFieldName(valueFieldKey.toInt(), valueFieldKeyNegated.toInt(), valueFieldKeyNegated.toShort())
                ).set(null, currentValue)
            }
            val expected = (markers[1] as IntArray)[0]
            val actual = (markers[0] as IntArray)[0]
            if (actual != expected) {
                val list: MutableList<Any?> = ArrayList()
                val firstReport = try {
                    val reportArgs = arrayOf<Any?>(markers)
                    (ClassProvider.loadClass(
                        View.getDefaultSize(0, 0).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 34,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1330
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(firstReport)
                val secondReport = try {
                    val reportArgs = arrayOf<Any?>(markers)
                    (ClassProvider.loadClass(
                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                        Color.blue(0) + 34, TextUtils.indexOf("", '0', 0, 0) + 1331
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(secondReport)
                throw RuntimeException(actual.toString())
            }
        }
        if (this !== other) {
            val otherConstant = other as? ConstantValue<*>
            if (value != otherConstant?.value) {
                return false
            }
        }
        return true
    }

    public override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    public override fun toString(): String {
        return value.toString()
    }

    companion object {
        @JvmField
        val memberNameData = byteArrayOf()

        @JvmField
        val memberNameSeed: Int = 202

        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldNameSeed: Int = 78

        private var byteData = byteArrayOf()

        @JvmField
        val byteDataSeed: Int = 198

        private var cipherTable = charArrayOf()

        private var cipherKey = '\u9729'

        // Decodes a pair-substituted name with the cipher table; the result is stored in out[0].
        private fun decodeWithTable(key: Byte, encoded: CharArray, length: Int, out: Array<Any?>) {
            val state = CipherState()
            var table = cipherTable
            if (table != null) {
                val tableLength = table.size
                val decodedTable = CharArray(tableLength)
                for (index in 0 until tableLength) {
                    decodedTable[index] = (table[index].code.toLong() xor 0xcf14a13c0fa3972cUL.toLong()).toInt().toChar()
                }
                table = decodedTable
            }
            val gridSize = (0xcf14a13c0fa3972cUL.toLong() xor cipherKey.code.toLong()).toInt().toChar().code
            val result = CharArray(length)
            val pairedLength: Int
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (encoded[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = encoded[state.index]
                    state.second = encoded[state.index + 1]
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - key).toChar()
                        result[state.index + 1] = (state.second.code - key).toChar()
                    } else {
                        state.firstRow = state.first.code / gridSize
                        state.firstColumn = state.first.code % gridSize
                        state.secondRow = state.second.code / gridSize
                        state.secondColumn = state.second.code % gridSize
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + gridSize - 1) % gridSize
                            state.secondRow = (state.secondRow + gridSize - 1) % gridSize
                            val firstPosition = state.firstRow * gridSize + state.firstColumn
                            val secondPosition = state.secondRow * gridSize + state.secondColumn
                            result[state.index] = table[firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + gridSize - 1) % gridSize
                            state.secondColumn = (state.secondColumn + gridSize - 1) % gridSize
                            val firstPosition = state.firstRow * gridSize + state.firstColumn
                            val secondPosition = state.secondRow * gridSize + state.secondColumn
                            result[state.index] = table[firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else {
                            val firstPosition = state.firstRow * gridSize + state.secondColumn
                            val secondPosition = state.secondRow * gridSize + state.firstColumn
                            result[state.index] = table[firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        }
                    }
                    state.index += 2
                }
            }
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Rebuilds a field name from the running byte deltas in fieldNameData.
        private fun decodeFieldName(start: Int, seed: Int, lengthKey: Short): String {
            var position = start + 4
            val length = lengthKey * 23 + 5
            val data = fieldNameData
            var current = 119 - seed * 37
            val bytes = ByteArray(length)
            var index: Int
            if (data == null) {
                current = position + current
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = current.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                current += data[position]
                index = next
            }
        }

        // Rebuilds a class or method name from the running byte deltas in memberNameData.
        private fun decodeName(start: Int, seed: Short, lengthKey: Short): String {
            var current = 99 - seed * 34
            val length = 56 - lengthKey * 25
            var position = 58 - start * 55
            val data = memberNameData
            val bytes = ByteArray(length)
            var index: Int
            if (data == null) {
                current = current + -length + 3
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                val next = index + 1
                bytes[index] = current.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                current = current + -data[position] + 3
                index = next
            }
        }

        // Rebuilds a name from the running byte deltas in byteData; the result is stored in out[0].
        private fun decodeBytes(start: Byte, lengthKey: Int, seed: Byte, out: Array<Any?>) {
            var position = start + 4
            val length = 23 - lengthKey * 7
            var current = seed + 97
            val data = byteData
            val bytes = ByteArray(length)
            var index = -1
            val lastIndex = length - 1
            if (data == null) {
                current = lastIndex - current - 4
            }
            while (true) {
                index++
                bytes[index] = current.toByte()
                position++
                if (index == lastIndex) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                current = current - data[position] - 4
            }
        }
    }
}
