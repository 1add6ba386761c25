/*
 * Holds the four lists of a parsed license report under Jackson property names, with hand-written
 * destructuring, equals, hashCode and toString. copy also runs a reflective check before it
 * returns a new instance. It uses ClassLookup and names built by the companion's helpers to read a
 * static timestamp. It then either reuses a stored static record array or rebuilds it, storing the
 * new record first and a fresh timestamp second. If the record's two int values differ, it throws.
 * The companion's helpers build those names from byteData, byteTable and charTable.
 */
package com.prirero.android.attributions.data

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonProperty
import decoding.CharDecodeState
import decoding.ClassLookup

class BlackDuckLicenses(
    @JsonProperty("componentLicenses")
    val componentLicenses: List<ComponentLicense> = emptyList(),
    @JsonProperty("licenseTexts")
    val licenseTexts: List<LicenseText> = emptyList(),
    @JsonProperty("componentCopyrightTexts")
    val componentCopyrightTexts: List<ComponentCopyrightText> = emptyList(),
    @JsonProperty("componentNoticeTexts")
    val componentNoticeTexts: List<ComponentNoticeText> = emptyList()
) {

    operator fun component1(): List<ComponentLicense> = componentLicenses

    operator fun component2(): List<LicenseText> = licenseTexts

    operator fun component3(): List<ComponentCopyrightText> = componentCopyrightTexts

    operator fun component4(): List<ComponentNoticeText> = componentNoticeTexts

    fun copy(
        @JsonProperty("componentLicenses")
        componentLicenses: List<ComponentLicense> = this.componentLicenses,
        @JsonProperty("licenseTexts")
        licenseTexts: List<LicenseText> = this.licenseTexts,
        @JsonProperty("componentCopyrightTexts")
        componentCopyrightTexts: List<ComponentCopyrightText> = this.componentCopyrightTexts,
        @JsonProperty("componentNoticeTexts")
        componentNoticeTexts: List<ComponentNoticeText> = this.componentNoticeTexts
    ): BlackDuckLicenses {
        // Both branches assign this. Later code expects IntArray values at indices 0 and 1 and a
        // String at index 2.
        val record: Array<Any?>
        // A stored timestamp decides whether the stored record can be reused or must be rebuilt.
        val cached: Boolean = try {
            val lookupKey = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 6360).toChar()
            val lookupLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 28
            val elapsedRealtime = SystemClock.elapsedRealtime()
            /**
             * The third argument is 105 minus the sign of elapsedRealtime, so a positive clock
             * value gives 104 and a zero value gives 105.
             */
            val holderClass = ClassLookup.find(
                lookupKey, lookupLength,
                105 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
            ) as Class<*>
            val nameOffset = (-byteData[46]).toByte()
            val nameSteps = byteData[37]
            /**
             * Reads a static long through getLong(null), with the field name produced by
             * decodeName. A value of -1 makes cached false without consulting the clock.
             */
            val timestamp = holderClass.getField(
                decodeName(nameOffset.toInt(), nameSteps.toShort(), (nameSteps.toInt() and 0x17).toByte().toShort())
            ).getLong(null)
            if (timestamp == -1L) {
                false
            } else {
                val clockKey = (TextUtils.indexOf("", "") + 124).toByte()
                val clockClassName = charArrayOf()
                val clockClassLength = 22 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                val clockClassResult = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockClassName, clockClassLength, clockClassResult)
                val clockClass = Class.forName(clockClassResult[0] as String)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val methodKey = (122 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toByte()
                val methodName = charArrayOf()
                val uptimeMillis = SystemClock.uptimeMillis()
                val methodLength = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 14
                val methodResult = arrayOfNulls<Any>(1)
                decodeChars(methodKey, methodName, methodLength, methodResult)
                // cached is true only while the stored timestamp plus 1981 is at least the Long
                // returned by the static no-argument method on the class built from decodeChars.
                timestamp + 1981L >= clockClass.getDeclaredMethod(methodResult[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Every reflective or cast failure in this block surfaces as a bare RuntimeException
            // with no message or cause.
            throw RuntimeException()
        }
        if (cached) {
            // decodeName gets the same offset and step expressions used by the else branch when it
            // writes its record, and the value read is cast to Array<Any?>.
            val holderClass = ClassLookup.find(
                (View.combineMeasuredStates(0, 0) + 6360).toChar(),
                28 - Color.argb(0, 0, 0, 0),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 104
            ) as Class<*>
            val nameOffset = byteData[52]
            val nameSteps = (nameSeed shl 1).toByte()
            record = holderClass.getField(
                decodeName(nameOffset.toInt(), nameSteps.toShort(), (nameSteps + 3).toByte().toShort())
            ).get(null) as Array<Any?>
        } else {
            // Rebuilding first passes this as the single Object argument to a static method. That
            // method's Int result is the only argument to a second static method, which returns
            // the new record.
            val value: Int = try {
                val args = arrayOf<Any?>(this)
                val classOffset = (fillOffset and 0x1f).toByte()
                val classCount = (byteTable!![5] + 1).toByte()
                val classResult = arrayOfNulls<Any>(1)
                fillName(classOffset.toInt(), classCount.toInt(), classCount.toShort(), classResult)
                val valueClass = Class.forName(classResult[0] as String)
                val methodOffset = byteTable!![5]
                val methodSeed = (-byteTable!![5]).toByte()
                val methodResult = arrayOfNulls<Any>(1)
                fillName(methodOffset.toInt(), (methodOffset + 1).toByte().toInt(), methodSeed.toShort(), methodResult)
                valueClass.getMethod(methodResult[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Rethrows the cause when there is one, which for Method.invoke is the invoked
                // method's own exception. Otherwise it rethrows the throwable unchanged.
                throw e.cause ?: e
            }
            record = try {
                val args = arrayOf<Any?>(value)
                val lookupKey = (TextUtils.getCapsMode("", 0, 0) + 6360).toChar()
                val lookupLength = 28 - View.MeasureSpec.getSize(0)
                val uptimeMillis = SystemClock.uptimeMillis()
                val holderClass = ClassLookup.find(
                    lookupKey, lookupLength,
                    105 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                ) as Class<*>
                val nameByte = byteData[14]
                holderClass.getMethod(
                    decodeName(nameByte.toInt(), (nameByte.toInt() or 0x3b).toByte().toShort(), byteData[14].toShort()),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val storeClass = ClassLookup.find(
                (-16770856 - Color.rgb(0, 0, 0)).toChar(),
                28 - Color.red(0),
                104 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            ) as Class<*>
            val storeOffset = byteData[52]
            val storeSteps = (nameSeed shl 1).toByte()
            // The record is written before the new time is read. If reading the time fails, the
            // stored record changes while the old timestamp stays.
            storeClass.getField(
                decodeName(storeOffset.toInt(), storeSteps.toShort(), (storeSteps + 3).toByte().toShort())
            ).set(null, record)
            // Like the check in the first try block, this fetches a Long from a static no-argument
            // method on a class whose name comes from decodeChars.
            val now: Long = try {
                val clockKey = (124 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte()
                val clockClassName = charArrayOf()
                val clockClassLength = (ViewConfiguration.getTouchSlop() shr 8) + 22
                val clockClassResult = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockClassName, clockClassLength, clockClassResult)
                val clockClass = Class.forName(clockClassResult[0] as String)
                val methodKey = (123 - Color.blue(0)).toByte()
                val methodName = charArrayOf()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val methodLength = 15 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                val methodResult = arrayOfNulls<Any>(1)
                decodeChars(methodKey, methodName, methodLength, methodResult)
                clockClass.getDeclaredMethod(methodResult[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeKey = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 6360).toChar()
            val timeLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 28
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val timeClass = ClassLookup.find(
                timeKey, timeLength,
                105 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
            ) as Class<*>
            val timeOffset = (-byteData[46]).toByte()
            val timeSteps = byteData[37]
            // Stores the new time in the field the first block read. Its name uses the same
            // decodeName arguments, so the next copy call compares against it.
            timeClass.getField(
                decodeName(timeOffset.toInt(), timeSteps.toShort(), (timeSteps.toInt() and 0x17).toByte().toShort())
            ).set(null, now)
        }
        // The check compares the first element of record[1] with the first element of record[0].
        val expected = (record[1] as IntArray)[0]
        val actual = (record[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(record[2] as String)
            // The divisor is always zero, because (actual - 1) * actual is a product of
            // consecutive integers and therefore even, and its low bit survives overflow. For
            // example, actual = 5 gives 20 % 2 = 0. The line throws ArithmeticException before
            // makeText runs.
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }
        return BlackDuckLicenses(componentLicenses, licenseTexts, componentCopyrightTexts, componentNoticeTexts)
    }

    /**
     * Compares the four lists with List.equals, which is element-wise and order-sensitive, so
     * reordered but equal contents compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlackDuckLicenses) {
            return false
        }
        if (componentLicenses != other.componentLicenses) {
            return false
        }
        if (licenseTexts != other.licenseTexts) {
            return false
        }
        if (componentCopyrightTexts != other.componentCopyrightTexts) {
            return false
        }
        if (componentNoticeTexts != other.componentNoticeTexts) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the four list hashes with multiplier 31 in constructor order, so objects that
        // are equal under equals hash the same.
        return ((componentLicenses.hashCode() * 31 + licenseTexts.hashCode()) * 31 + componentCopyrightTexts.hashCode()) * 31 +
            componentNoticeTexts.hashCode()
    }

    override fun toString(): String {
        return "BlackDuckLicenses(componentLicenses=" + componentLicenses + ", licenseTexts=" + licenseTexts +
            ", componentCopyrightTexts=" + componentCopyrightTexts + ", componentNoticeTexts=" + componentNoticeTexts + ")"
    }

    /**
     * Shared static state for the helpers. byteData feeds decodeName, byteTable feeds fillName,
     * and charTable with keyChar feeds decodeChars.
     */
    companion object {
        private var keyChar: Char = '\u0000'
        private var charTable: CharArray? = null
        @JvmField
        val byteData: ByteArray = byteArrayOf()
        @JvmField
        val nameSeed: Int = 13
        /**
         * Nullable, and fillName reads it through !!, so it must be non-null whenever fillName
         * walks past its first byte.
         */
        private var byteTable: ByteArray? = byteArrayOf()
        @JvmField
        val fillOffset: Int = 238

        /**
         * Runs when the class is initialized, so charTable and keyChar are set before any
         * decodeChars call from copy.
         */
        init {
            initCharTable()
        }

        private fun initCharTable() {
            charTable = charArrayOf()
            keyChar = '\u9729'
        }

        // Builds a string from running sums over byteData.
        private fun decodeName(offset: Int, numberOfSteps: Short, count: Short): String {
            val data = byteData
            // The output always has count + 5 bytes. The first byte is 119 - offset, and each
            // later byte is the previous one minus data[dataIndex] minus 1. Reading starts at
            // index numberOfSteps + 5 because dataIndex is incremented before each read. For
            // example, count 0 and offset 0 give five bytes starting at 119, and a step of 2 makes
            // the next byte 116.
            val length = count + 5
            var currentCodeValue = 119 - offset
            var dataIndex = numberOfSteps + 4
            val result = ByteArray(length)
            val lastIndex = length - 1
            var index: Int
            if (data == null) {
                currentCodeValue = dataIndex + -currentCodeValue - 1
                index = 0
            } else {
                index = 0
            }
            while (true) {
                dataIndex++
                result[index] = currentCodeValue.toByte()
                if (index == lastIndex) {
                    // ISO_8859_1 maps each byte to exactly one char. toByte keeps only the low 8
                    // bits of the running value, so the sums wrap instead of failing.
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = data[dataIndex]
                index++
                currentCodeValue = currentCodeValue + -step - 1
            }
        }

        // Builds a string from running sums over byteTable and stores it in op[0].
        private fun fillName(
            int: Int,
            incrementValue: Int,
            offset: Short,
            op: Array<Any?>
        ) {
            var dataIndex = int + 4
            var currentCodeValue = 106 - offset
            // The output has incrementValue * 2 + 16 bytes, so incrementValue 0 gives 16. The
            // first byte is 106 - offset, and each later byte adds table[dataIndex] + 2. Reading
            // starts at int + 5.
            val length = incrementValue * 2 + 16
            val table = byteTable
            val result = ByteArray(length)
            var index = -1
            val lastIndex = length - 1
            if (table == null) {
                index = -1
                currentCodeValue = currentCodeValue + lastIndex + 2
            }
            while (true) {
                index++
                result[index] = currentCodeValue.toByte()
                if (index == lastIndex) {
                    op[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                dataIndex++
                currentCodeValue = currentCodeValue + table!![dataIndex] + 2
            }
        }

        // Decodes character pairs through a square table built from charTable and stores the result in op[0].
        private fun decodeChars(
            xKey: Byte,
            chars: CharArray,
            inputStringLength: Int,
            op: Array<Any?>
        ) {
            val state = CharDecodeState()
            var copyCharTable = charTable
            if (copyCharTable != null) {
                val length = copyCharTable.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    // Each table char is XORed with the 64-bit constant, but toInt().toChar()
                    // keeps only the low 16 bits. A local copy is decoded and charTable itself
                    // stays unchanged.
                    decoded[index] = (copyCharTable[index].code.toLong() xor 0xcf14a13c0fa3972cuL.toLong()).toInt().toChar()
                }
                copyCharTable = decoded
            }
            // tableWidth comes from the low 16 bits of the same constant XOR keyChar. Each input
            // char code splits into a row (code / tableWidth) and a column (code % tableWidth) of
            // a square table.
            val tableWidth = (0xcf14a13c0fa3972cuL.toLong() xor keyChar.code.toLong()).toInt().toChar().code
            val resultChars = CharArray(inputStringLength)
            val dataLength: Int
            // With an odd length, the last char is handled alone by subtracting xKey, and only the
            // even-length prefix is processed in pairs.
            if (inputStringLength % 2 != 0) {
                dataLength = inputStringLength - 1
                resultChars[dataLength] = (chars[dataLength].code - xKey).toChar()
            } else {
                dataLength = inputStringLength
            }
            if (dataLength > 1) {
                state.index = 0
                while (state.index < dataLength) {
                    state.firstChar = chars[state.index]
                    state.secondChar = chars[state.index + 1]
                    // A pair of identical chars skips the table, and each char is just shifted
                    // down by xKey.
                    if (state.firstChar == state.secondChar) {
                        resultChars[state.index] = (state.firstChar.code - xKey).toChar()
                        resultChars[state.index + 1] = (state.secondChar.code - xKey).toChar()
                    } else {
                        state.row1 = state.firstChar.code / tableWidth
                        state.column1 = state.firstChar.code % tableWidth
                        state.row2 = state.secondChar.code / tableWidth
                        state.column2 = state.secondChar.code % tableWidth
                        // When both chars share a column, each moves up one row, wrapping from row
                        // 0 to the last row.
                        if (state.column1 == state.column2) {
                            state.row1 = (state.row1 + tableWidth - 1) % tableWidth
                            state.row2 = (state.row2 + tableWidth - 1) % tableWidth
                            val firstIndex = state.row1 * tableWidth + state.column1
                            val secondIndex = state.row2 * tableWidth + state.column2
                            resultChars[state.index] = copyCharTable!![firstIndex]
                            resultChars[state.index + 1] = copyCharTable[secondIndex]
                        } else if (state.row1 == state.row2) {
                            state.column1 = (state.column1 + tableWidth - 1) % tableWidth
                            state.column2 = (state.column2 + tableWidth - 1) % tableWidth
                            val firstIndex = state.row1 * tableWidth + state.column1
                            val secondIndex = state.row2 * tableWidth + state.column2
                            resultChars[state.index] = copyCharTable!![firstIndex]
                            resultChars[state.index + 1] = copyCharTable[secondIndex]
                        } else {
                            val firstIndex = state.row1 * tableWidth + state.column2
                            val secondIndex = state.row2 * tableWidth + state.column1
                            resultChars[state.index] = copyCharTable!![firstIndex]
                            resultChars[state.index + 1] = copyCharTable[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            // Every output char, including the odd last one and identical-pair chars, is XORed
            // with 0x359A as the final step.
            for (index in 0 until inputStringLength) {
                resultChars[index] = (resultChars[index].code xor 0x359A).toChar()
            }
            op[0] = String(resultChars)
        }
    }
}
