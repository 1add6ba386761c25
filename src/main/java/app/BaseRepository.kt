/*
 * Turns OkHttp responses into parsed results for repository subclasses and builds the
 * directory-service account endpoint URLs. handleResponse passes a 200 body to the caller's parser
 * and routes every other status to an error callback, closing the body on every path. The
 * companion builds each endpoint string once from the environment's directory URL.
 * passwordCheckUrl first runs a reflective check that keeps a long value and a two-slot counter
 * array in static fields of loaded classes, and it returns its URL only when the two slots agree.
 * decodeChars and decodeName rebuild, at runtime, the class, method and field names used in those
 * lookups.
 */
package app

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Dispatchers default to Main for the UI and IO for blocking work, and callers can replace either
 * through the constructor.
 */
open class BaseRepository(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Only status 200 counts as success, so other 2xx codes such as 204 go to handleError. A 200
     * with a null body throws a Throwable instead of calling parse. The finally block closes the
     * body whether parse or handleError returns or throws, so parse must read everything it needs
     * before it returns.
     */
    @Throws(Throwable::class)
    fun <T> handleResponse(response: Response, parse: (ResponseBody) -> T, handleError: (response: Response) -> T = { response -> handleResponseFail(response) }): T {
        try {
            val result: T
            if (response.code == 200) {
                val body = response.body
                if (body == null) {
                    throw Throwable("Response is empty!")
                } else {
                    result = parse(body)
                }
            } else {
                result = handleError(response)
            }
            return result

        } finally {
            closeResponse(response)
        }
    }

    /**
     * Declared to return T so it fits the handleError default, but it always throws, using the
     * status message.
     */
    private fun <T> handleResponseFail(response: Response): T {
        throw Throwable(response.message)
    }

    private fun closeResponse(response: Response) {
        // Closing the body releases the connection OkHttp holds for it.
        response.body?.close()
    }

    companion object {

        // The directory service (DS) the account calls go to, without its trailing slash.
        private val DS_URL = o.Environment.current.directoryUrl.trimEnd('/')

		/**
		 * Each endpoint is concatenated once when the companion is initialised. Because DS_URL
		 * lost its trailing slash, a base ending in a slash still gives a single slash before each
		 * path.
		 */
		private val API_CHECK_EXISTS = DS_URL + "/account/exists"
        private val API_SIGNIN = DS_URL + "/account/signin"
        private val API_SIGNUP = DS_URL + "/account/signup"
        private val API_TOKEN_REVOKE = DS_URL + "/tokens/invitations/revoke"
        private val API_TOKEN_VALIDATE = DS_URL + "/tokens/invitations/validate"
        private val API_PASSWORD_RESET = DS_URL + "/account/password/reset"
        private val API_PASSWORD_CHANGE = DS_URL + "/account/password/change"
        private val API_PASSWORD_CHECK = DS_URL + "/account/password/check"
		
		/**
		 * The accessors return the precomputed strings, so a later change to the environment does
		 * not change them.
		 */
		fun checkExistsUrl() = API_CHECK_EXISTS
        fun signInUrl() = API_SIGNIN
        fun signUpUrl() = API_SIGNUP
        fun revokeTokensUrl() = API_TOKEN_REVOKE
        fun validateTokensUrl() = API_TOKEN_VALIDATE
        fun passwordResetUrl() = API_PASSWORD_RESET
        fun passwordChangeUrl() = API_PASSWORD_CHANGE

        // Runs a reflective check on a stored pair of counters before returning the URL; a mismatch crashes
        fun passwordCheckUrl(): String {
            val counters: Array<*>
            var reuseStored = false
            try {
                // A stored -1 skips the comparison and leaves reuseStored false, which forces the
                // recount branch.
                val holderClass = Reflection.Classes.load(Color.red(0).toChar(), KeyEvent.getDeadChar(0, 0) + 3, 65 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>
                // 21 and 3 is 1, so decodeName builds a 4-byte name whose first byte is 119 - 5 =
                // 114.
                val fieldKey = (KEY_SALT and 3).toByte()
                val storedValue = holderClass.getField(decodeName(fieldKey, fieldKey, fieldKey)).getLong(null)
                if (storedValue != -1L) {
                    val classNameSalt = (126 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(classNameSalt, charArrayOf(), SystemClock.uptimeMillis().compareTo(0L) + 21, className)
                    val targetClass = Class.forName(className[0] as String)
                    val methodNameSalt = (42 - (Process.myPid() shr 22)).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(methodNameSalt, charArrayOf(), KeyEvent.getModifierMetaStateMask().toByte() + 16, methodName)
                    // The stored value is reused while it is at most 1891 below what the invoked
                    // static method returns now. For example, a stored 10000 holds up to a current
                    // 11891.
                    reuseStored = storedValue + 1891L >= targetClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any failure in this check becomes a bare RuntimeException without a cause.
                throw RuntimeException()
            }

            if (reuseStored) {
                val holderClass = Reflection.Classes.load((1 - SystemClock.elapsedRealtime().compareTo(0L)).toChar(), (KeyEvent.getMaxKeyCode() shr 16) + 3, 67 - SystemClock.uptimeMillis().compareTo(0L)) as Class<*>
                val fieldKey = 0.toByte()
                // The reuse path reads the counters array published earlier, instead of
                // recounting.
                counters = holderClass.getField(decodeName(fieldKey, fieldKey, fieldKey)).get(null) as Array<*>
            } else {
                // The catch rethrows the wrapped cause when there is one, so an exception thrown
                // inside the constructor surfaces directly.
                val instance = try {
                    (Reflection.Classes.load((24193 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(), 16 - (ViewConfiguration.getEdgeSlop() shr 16), 146 - View.getDefaultSize(0, 0)) as Class<*>)
                        .getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val fieldKey = 0.toByte()
                // The new instance is passed to a static method of another loaded class, whose
                // parameter type is also loaded reflectively, and the Int result becomes the
                // count.
                val count = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val targetClass = Reflection.Classes.load(((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(), View.resolveSize(0, 0) + 3, (Process.myPid() shr 22) + 66) as Class<*>
                    val parameterClass = Reflection.Classes.load((48779 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(), 35 - View.MeasureSpec.makeMeasureSpec(0, 0), 69 - (ViewConfiguration.getScrollBarSize() shr 8)) as Class<*>
                    targetClass.getMethod(decodeName(fieldKey, fieldKey, fieldKey), parameterClass).invoke(null, instance) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Slot 0 is 0 and slot 1 is the count, so on this path the final comparison passes
                // only when the count is 0. The array is then published so that the reuse path can
                // read it.
                counters = arrayOf<Any>(IntArray(1), IntArray(1))
                (counters[0] as IntArray)[0] = 0
                (counters[1] as IntArray)[0] = count
                val pointLength = PointF.length(0.0f, 0.0f)
                (Reflection.Classes.load(View.getDefaultSize(0, 0).toChar(), View.MeasureSpec.getSize(0) + 3, (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 66) as Class<*>)
                    .getField(decodeName(fieldKey, fieldKey, fieldKey)).set(null, counters)

                // The current long is stored in the field read at the top, which starts a new 1891
                // window.
                val currentValue = try {
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 126).toByte(), charArrayOf(), TextUtils.getTrimmedLength("") + 22, className)
                    val targetClass = Class.forName(className[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars((42 - TextUtils.getCapsMode("", 0, 0)).toByte(), charArrayOf(), TextUtils.getOffsetAfter("", 0) + 15, methodName)
                    targetClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val storedKey = (3 and KEY_SALT).toByte()
                (Reflection.Classes.load(KeyEvent.getDeadChar(0, 0).toChar(), 3 - (ViewConfiguration.getLongPressTimeout() shr 16), 66 - View.MeasureSpec.getMode(0)) as Class<*>)
                    .getField(decodeName(storedKey, storedKey, storedKey)).set(null, currentValue)
            }

            // On a mismatch, an IntegrityFailure is built from both values, and the next line
            // throws a NullPointerException from the !! on a null Int before makeText runs. The
            // URL is returned only when the slots agree.
            val actual = (counters[1] as IntArray)[0]
            val expected = (counters[0] as IntArray)[0]
            if (expected != actual) {
                IntegrityFailure(expected, actual, 4096)
                Toast.makeText(null, expected + (null as Int?)!!, 1).show()
            }
            return API_PASSWORD_CHECK
        }

        /**
         * decodeName reads its steps from this array, so its length bounds how long a name can be
         * built.
         */
        val EMPTY_KEY: ByteArray = byteArrayOf()

        /**
         * keyChar and keyChars are stored XORed with XOR_KEY and restored in decodeChars. Since
         * the result is cut to Int and then Char, only the low 16 bits of the key matter.
         */
        private var keyChar: Char = '\u9729'
        private var keyChars: CharArray? = charArrayOf()
		
		/**
		 * The value is masked with 3 to give the field-key byte passed to decodeName.
		 */
		val KEY_SALT = 21

        // 0xcf14a13c0fa3972c as a signed long
        private const val XOR_KEY = -0x30eb5ec3f05c68d4L

        /**
         * The string is written into output[0] instead of being returned. salt holds the encoded
         * chars, chars is the output length, and keySalt shifts chars that skip the grid step.
         */
        private fun decodeChars(keySalt: Byte, salt: CharArray, chars: Int, output: Array<Any?>) {
            val temp00 = DecodeState()

			// The local copy shadows the field, which is left unchanged.
			val keyChars = keyChars?.let {
                val copy = CharArray(it.size)
                for (i in copy.indices) {
                    copy[i] = (it[i].code.toLong() xor XOR_KEY).toInt().toChar()
                }
                copy
            }

			// keyChar.code is the grid width. A code c sits at row c / width and column c % width,
			// so a width of 10 puts 37 at row 3, column 7.
			val keyChar = (XOR_KEY xor keyChar.code.toLong()).toInt().toChar()

			val result = CharArray(chars)

			// An odd trailing char is only shifted by the salt
			var length = if ((chars % 2) != 0) {
				val lastIndex = chars - 1
				result[lastIndex] = (salt[lastIndex].code - keySalt).toChar()
				// lastIndex becomes the pair limit, so the loop never reads past the last full
				// pair.
				lastIndex
			}
			else {
				chars
			}

			// Decode the remaining chars in pairs
			if (length > 1) {
				temp00.index = 0

				while (temp00.index < length) {
					temp00.first = salt[temp00.index]
					temp00.second = salt[temp00.index + 1]

					// An equal pair cannot use two grid cells, so both chars are shifted like the
					// odd tail.
					if (temp00.first == temp00.second) {
						result[temp00.index] = (temp00.first.code - keySalt).toChar()
						result[temp00.index + 1] = (temp00.second.code - keySalt).toChar()

						// The same char
					}
					else {
						temp00.firstRow = temp00.first.code / keyChar.code
						temp00.firstCol = temp00.first.code % keyChar.code
						temp00.secondRow = temp00.second.code / keyChar.code
						temp00.secondCol = temp00.second.code % keyChar.code

						if (temp00.firstCol == temp00.secondCol) {
							// same column
							temp00.firstRow = (temp00.firstRow + keyChar.code - 1) % keyChar.code
							temp00.secondRow = (temp00.secondRow + keyChar.code - 1) % keyChar.code
							val stub01 = (temp00.firstRow * keyChar.code) + temp00.firstCol
							val stub02 = (temp00.secondRow * keyChar.code) + temp00.secondCol
							result[temp00.index] = keyChars!![stub01]
							result[temp00.index + 1] = keyChars[stub02]
						}
						else if (temp00.firstRow == temp00.secondRow) {
							// same row
							temp00.firstCol = (temp00.firstCol + keyChar.code - 1) % keyChar.code
							// Columns wrap the same way: with a width of 10, column 0 becomes 9.
							temp00.secondCol = (temp00.secondCol + keyChar.code - 1) % keyChar.code
							val stub01 = (temp00.firstRow * keyChar.code) + temp00.firstCol
							val stub02 = (temp00.secondRow * keyChar.code) + temp00.secondCol
							result[temp00.index] = keyChars!![stub01]
							result[temp00.index + 1] = keyChars[stub02]
						}
						else {
							// Each char keeps its row and takes the other char's column, so (2,5)
							// and (4,1) become (2,1) and (4,5).
							val stub01 = (temp00.firstRow * keyChar.code) + temp00.secondCol
							val stub02 = (temp00.secondRow * keyChar.code) + temp00.firstCol
							result[temp00.index] = keyChars!![stub01]
							result[temp00.index + 1] = keyChars[stub02]
						}
					}

					temp00.index += 2
				}
			}

			// Final XOR pass over every char
			for (i in 0 until chars) {
				// Every char, including the odd tail, goes through this XOR last.
				result[i] = (result[i].code xor 0x359a).toChar()
			}

			output[0] = String(result)
		}

		/**
		 * Builds a Latin-1 name of 5 - stable bytes. The first byte is 119 - 5 * KEY_SALT, and
		 * each later byte is the previous one minus (step + 2), with steps read from key starting
		 * at index 7 - 3 * keySalt. The KEY_SALT parameter shadows the companion constant.
		 */
		private fun decodeName(stable: Byte, keySalt: Byte, KEY_SALT: Byte): String {
			val result = ByteArray(5 - stable)
			var result1 = 119 - (KEY_SALT * 5)
			var result2 = 7 - (keySalt * 3)
			val key = EMPTY_KEY

			var results: Int
			var step: Int
			if (key == null) {
				step = result1
				results = 0
				result1 = result2
			} else {
				results = 0
				result[results++] = result1.toByte()
				// A size of 1 (stable 4) returns before any key entry is read.
				if (results == result.size) return String(result, Charsets.ISO_8859_1)
				step = key[result2].toInt()
			}
			while (true) {
				result2++
				result1 += -step - 2
				result[results++] = result1.toByte()
				if (results == result.size) {
					break
				}
				// The step index moved forward at the top of the loop, so each byte uses the next
				// key entry.
				step = key[result2].toInt()
			}
			return String(result, Charsets.ISO_8859_1)
		}
    }

}
