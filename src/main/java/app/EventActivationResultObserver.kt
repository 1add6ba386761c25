/*
 * Checks a network result for event activation before passing it to EventActivationResultHandler,
 * using two integer arrays kept in a static field of a class resolved by reflection. A stored long
 * decides whether that array is reused or rebuilt. Rebuilding gets a Context and an int derived
 * from this observer, calls a reflected method with both, and writes back the new array and a new
 * long. If the first entries of the two arrays differ, a MismatchReport is created and the call
 * throws instead of handing on the result. The companion helpers rebuild member and class names
 * from byte and character tables.
 */
package app

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.Observer
import com.prirero.android.models.result.NetworkResult
import core.ActivationPagePresenter as EventActivationController
import kotlin.math.sign

class EventActivationResultObserver(
	private val status: EventActivationController
) : Observer<Any?> {
	
	@Suppress("DEPRECATION", "UNCHECKED_CAST")
	override fun onChanged(value: Any?) {
		// The stored pair is reused unless the stored long is -1 or more than 1950 behind the reference value
		val refresh = try {
			val c = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 6360).toChar()
			val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
			val cachedValue = (ClassResolver.resolveClass(
				c, 27 - packedPositionForChild.sign, 152 - AndroidCharacter.getMirror('0').code
			) as Class<*>).getField(decodeString(ENCODED_BYTES[20].toInt(), ENCODED_BYTES[3].toShort(), (-ENCODED_BYTES[31]).toByte())).getLong(null)
			if (cachedValue == -1L) {
				true
			} else {
				val referenceClass = Class.forName(decodeChars(127 - TextUtils.indexOf("", "", 0, 0), byteArrayOf(), null, null))
				val referenceValue = referenceClass.getDeclaredMethod(
					decodeChars(127 - KeyEvent.keyCodeFromString(""), byteArrayOf(), null, null)
				).invoke(null) as Long
				// For example, a cached 1000 against a reference of 3000 gives 2950 < 3000, so the
				// array is rebuilt; against a reference of 2950 the cached array is kept.
				cachedValue + 1950L < referenceValue
			}
		} catch (e: Exception) {
			// Any failure while resolving or reading the cached long, including a missing field,
			// becomes a bare RuntimeException with no message or cause, so the original reason is
			// lost.
			throw RuntimeException()
		}
		
		// When no refresh is due, the array is read back from the same static field that the
		// refresh branch writes further down.
		val values: Array<*> = if (!refresh) {
			val c = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 6360).toChar()
			val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
			val valuesClass = ClassResolver.resolveClass(
				c,
				28 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1),
				104 - View.resolveSize(0, 0)
			) as Class<*>
			val b = ENCODED_BYTES[27]
			valuesClass.getField(decodeString(b.toInt(), (b - 3).toByte().toShort(), (DECODE_KEY or 8).toByte())).get(null) as Array<*>
		} else {
			val contextClass = Class.forName(decodeChars((ViewConfiguration.getTapTimeout() shr 16) + 127, byteArrayOf(), null, null))
			val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
			var context = contextClass.getMethod(
				decodeChars(globalActionKeyTimeout.sign + 126, byteArrayOf(), null, null)
			).invoke(null) as Context?
			if (context != null) {
				context = context.applicationContext
			}
			// Without a context nothing can be rebuilt, so the result is handed on unchecked and
			// the cached values stay as they are.
			if (context == null) {
				EventActivationResultHandler.handle(status, value as NetworkResult<Boolean>)
				return
			}
			
			val intValue = try {
				val b = (developerResultKey!![5] - 1).toByte()
				val hashClass = Class.forName(decodeName(b, b.toShort(), b.toInt()))
				val b2 = developerResultKey!![5]
				val b3 = developerResultKey!![5]
				hashClass.getMethod(decodeName(b2, (b2 - 1).toByte().toShort(), b3.toInt()), Any::class.java)
					.invoke(null, this) as Int
			} catch (e: Throwable) {
				// Reflection wraps exceptions thrown by the invoked method in
				// InvocationTargetException; rethrowing the cause surfaces the original exception,
				// falling back to the wrapper when there is no cause.
				throw e.cause ?: e
			}
			
			val verifiedInstance = try {
				// The reflected method takes (Context, int), so the slots must follow that order
				// even though they are filled in reverse.
				val args = arrayOfNulls<Any>(2)
				args[1] = intValue
				args[0] = context
				val c = (6360 - TextUtils.indexOf("", "")).toChar()
				val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
				val valuesClass = ClassResolver.resolveClass(
					c,
					(if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 28,
					(ViewConfiguration.getLongPressTimeout() shr 16) + 104
				) as Class<*>
				val b = (ENCODED_BYTES[24] - 1).toByte()
				val b1 = ENCODED_BYTES[20]
				valuesClass.getMethod(decodeString(b.toInt(), b1.toShort(), b1), Context::class.java, Int::class.javaPrimitiveType)
					.invoke(null, *args) as Array<*>
			} catch (e: Throwable) {
				throw e.cause ?: e
			}
			
			val valuesClass = ClassResolver.resolveClass(
				(6359 - ExpandableListView.getPackedPositionChild(0L)).toChar(), 28 - Color.green(0), Color.alpha(0) + 104
			) as Class<*>
			val b = ENCODED_BYTES[27]
			valuesClass.getField(decodeString(b.toInt(), (b - 3).toByte().toShort(), (DECODE_KEY or 8).toByte())).set(null, verifiedInstance)
			
			val longValue = try {
				val maxVolume = AudioTrack.getMaxVolume()
				val i2 = 128 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
				val referenceClass = Class.forName(decodeChars(i2, byteArrayOf(), null, null))
				val i3 = Color.green(0) + 127
				referenceClass.getDeclaredMethod(decodeChars(i3, byteArrayOf(), null, null)).invoke(null) as Long
			} catch (e: Exception) {
				throw RuntimeException()
			}
			val c2 = (TextUtils.indexOf("", '0', 0, 0) + 6361).toChar()
			val i2 = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 28
			val uptimeMillis = SystemClock.uptimeMillis()
			val storedClass = ClassResolver.resolveClass(c2, i2, 105 - uptimeMillis.sign) as Class<*>
			// The long is written after the array, and later calls compare against it to decide
			// whether they can reuse that array.
			storedClass.getField(decodeString(ENCODED_BYTES[20].toInt(), ENCODED_BYTES[3].toShort(), (-ENCODED_BYTES[31]).toByte()))
				.set(null, longValue)
			verifiedInstance
		}
		
		// Both entries must be IntArrays with at least one element; otherwise this throws
		// ClassCastException or ArrayIndexOutOfBoundsException.
		val secondValue = (values[1] as IntArray)[0]
		val firstValue = (values[0] as IntArray)[0]
		if (firstValue != secondValue) {
			MismatchReport(firstValue, secondValue, 4)
			// The exception message carries only the first value; the second value is passed only
			// to MismatchReport.
			throw RuntimeException(firstValue.toString())
		}
		// On this path the handler runs only after the values match; the no-context branch above
		// is the one path that skips the check.
		EventActivationResultHandler.handle(status, value as NetworkResult<Boolean>)
	}
	
	companion object {
		@JvmField
		val ENCODED_BYTES = byteArrayOf()
		const val DECODE_KEY = 0x21
		const val MARKER = 176
		private var developerResultKey: ByteArray? = byteArrayOf()
		private var developerCallKey_string: CharArray? = charArrayOf()
		/**
		 * These flags choose which index array decodeChars reads: bytes first, then chars,
		 * otherwise ints.
		 */
		private var developerBytesForName = true
		private var developerBytes_char = true
		/**
		 * In decodeChars, developerKey is XORed with CHAR_MASK to give the value subtracted from
		 * each table character.
		 */
		private var developerKey = 277481978
		private val CHAR_MASK = 0xd25b1611108a08deUL.toLong()
		
		// Decodes an obfuscated string from a character table, read backwards through one of the given index arrays
		private fun decodeChars(offset: Int, bytes: ByteArray?, chars: CharArray?, ints: IntArray?): String {
			val cursor = DecodeCursor()
			var table = developerCallKey_string
			if (table != null) {
				val length = table.size
				val unmasked = CharArray(length)
				for (index in 0 until length) {
					// Each table character is XORed with the mask, and only the low 16 bits
					// survive the conversion back to Char.
					unmasked[index] = (table[index].code.toLong() xor CHAR_MASK).toInt().toChar()
				}
				table = unmasked
			}
			val key = (CHAR_MASK xor developerKey.toLong()).toInt()
			if (developerBytesForName) {
				cursor.count = bytes!!.size
				val decoded = CharArray(cursor.count)
				cursor.position = 0
				while (cursor.position < cursor.count) {
					// Indices are read from the end, so for a three-entry array decoded[0] uses
					// bytes[2] and decoded[2] uses bytes[0]; this branch adds the offset, while
					// the other two subtract it.
					decoded[cursor.position] = (table!![bytes[cursor.count - 1 - cursor.position] + offset].code - key).toChar()
					cursor.position++
				}
				return String(decoded)
			}
			if (developerBytes_char) {
				cursor.count = chars!!.size
				val decoded = CharArray(cursor.count)
				cursor.position = 0
				while (cursor.position < cursor.count) {
					decoded[cursor.position] = (table!![chars[cursor.count - 1 - cursor.position].code - offset].code - key).toChar()
					cursor.position++
				}
				return String(decoded)
			}
			cursor.count = ints!!.size
			val decoded = CharArray(cursor.count)
			cursor.position = 0
			while (cursor.position < cursor.count) {
				decoded[cursor.position] = (table!![ints[cursor.count - 1 - cursor.position] - offset].code - key).toChar()
				cursor.position++
			}
			return String(decoded)
		}
		
		// Decodes an obfuscated string as a running sum over ENCODED_BYTES
		private fun decodeString(b: Int, b1: Short, b2: Byte): String {
			// Reading starts at index 26 - b and moves forward one entry for each output byte
			// after the first.
			var initializationOrder = 26 - b
			var resultStartCursor = 114 - b2
			val developerCall_string: ByteArray? = ENCODED_BYTES
			val developerResultValue_BigDecimal = b1 + 4
			// The result has b1 + 4 bytes; for b1 = 0 that is four bytes, the first being 114 - b2
			// and each later one the previous value minus the next ENCODED_BYTES entry plus 2.
			val developerResult_BigDecimal = ByteArray(developerResultValue_BigDecimal)
			val BADOMAXIMUM = developerResultValue_BigDecimal - 1
			if (developerCall_string == null) {
				resultStartCursor = BADOMAXIMUM - initializationOrder + 2
				initializationOrder++
			}
			var developerResultIndex = 0
			while (true) {
				developerResult_BigDecimal[developerResultIndex] = resultStartCursor.toByte()
				if (developerResultIndex == BADOMAXIMUM) {
					return String(developerResult_BigDecimal, Charsets.ISO_8859_1)
				}
				resultStartCursor = resultStartCursor - developerCall_string!![initializationOrder] + 2
				initializationOrder++
				developerResultIndex++
			}
		}
		
		// Decodes an obfuscated string as a running sum over developerResultKey
		private fun decodeName(b: Byte, s: Short, s1: Int): String {
			// With s = 0 the output has 16 bytes and uses 15 entries of developerResultKey,
			// starting at index 19 - s1 * 15.
			val developerResultLength = s * 4 + 16
			val keyBytes: ByteArray? = developerResultKey
			var keyIndex = 19 - s1 * 15
			var tmpPredicted = 106 - b
			val developerResult_BigDecimal = ByteArray(developerResultLength)
			val BADOMAXIMUM = developerResultLength - 1
			var developerResultIndex: Int
			var step: Int
			if (keyBytes == null) {
				developerResultIndex = 0
				tmpPredicted = keyIndex
				step = BADOMAXIMUM
			} else {
				developerResult_BigDecimal[0] = tmpPredicted.toByte()
				if (BADOMAXIMUM == 0) {
					return String(developerResult_BigDecimal, Charsets.ISO_8859_1)
				}
				developerResultIndex = 1
				// The step read here is applied first, and keyIndex moves forward before each
				// later read, so byte k uses the entry at the start index plus k - 1.
				step = keyBytes[keyIndex].toInt()
			}
			while (true) {
				keyIndex++
				tmpPredicted = tmpPredicted - step + 2
				developerResult_BigDecimal[developerResultIndex] = tmpPredicted.toByte()
				if (developerResultIndex == BADOMAXIMUM) {
					break
				}
				step = keyBytes!![keyIndex].toInt()
				developerResultIndex++
			}
			return String(developerResult_BigDecimal, Charsets.ISO_8859_1)
		}
	}
}
