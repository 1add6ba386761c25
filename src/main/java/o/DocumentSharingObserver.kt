/*
 * Reports sharing outcomes to a DocumentSharingController and forwards each successful Uri
 * unchanged. On error it first runs a reflective check. It loads classes and member names through
 * EncryptedClasses and the private helpers, then reads or rebuilds an array held in a static
 * field, together with a stored time value. It compares the first int of two elements of that
 * array. When they differ, it passes the array to two loaded methods and throws; otherwise, or
 * when no application context is found, it calls onSharingError. Every helper in the companion
 * reads its shared byte tables and seed.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.net.Uri
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pspdfkit.document.sharing.DocumentSharingController
import com.pspdfkit.internal.tn

class DocumentSharingObserver constructor(private val controller: DocumentSharingController) :
    tn() {

  /**
   * A result that is not a Uri throws ClassCastException.
   */
  override fun onSuccess(result: Any) {
    val uri = result as Uri
    controller.onSharingFinished(uri)
  }

  /**
   * Loads the cached result (rebuilding it through reflection when its stored timestamp is missing
   * or stale) and throws if its two values differ; otherwise reports the sharing error.
   */
  override fun onError(e: Throwable) {
    // Evaluates to false when the stored value is -1, and otherwise to whether the stored value
    // plus 2035 reaches the value returned by the reflected method. For example, a stored 1000
    // against a current 3000 gives true, and against 4000 gives false. Any exception here becomes
    // a RuntimeException without a cause.
    val cacheValid = try {
      val minVolume = AudioTrack.getMinVolume()
      val timestampClass = EncryptedClasses.load(
          ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 55580).toChar(),
          TextUtils.getTrimmedLength("") + 14,
          (ViewConfiguration.getLongPressTimeout() shr 16) + 132
      ) as Class<*>
      val first = (keyBytes[14] + 1).toByte()
      val second = keyBytes[14]
      val timestamp = timestampClass.getField(
          decodeFieldName(first.toShort(), second.toInt(), (-second).toByte().toShort())
      ).getLong(null)
      if (timestamp == -1L) {
        false
      } else {
        val clockClassName = arrayOfNulls<Any>(1)
        decodeChars(ViewConfiguration.getLongPressTimeout() shr 16, charArrayOf(), clockClassName)
        val clockClass = Class.forName(clockClassName[0] as String)
        val clockMethodName = arrayOfNulls<Any>(1)
        decodeChars(View.combineMeasuredStates(0, 0), charArrayOf(), clockMethodName)
        timestamp + 2035L >=
            (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
      }
    } catch (e1: Exception) {
      throw RuntimeException()
    }

    // On the valid path the array is read straight from the static field; the other path rebuilds
    // it, stores it and records a new time value.
    val o: Array<*> = if (cacheValid) {
      val cacheClass = EncryptedClasses.load(
          (55580 - TextUtils.indexOf("", "")).toChar(),
          Color.rgb(0, 0, 0) + 16777230,
          Color.red(0) + 132
      ) as Class<*>
      val bytes = keyBytes
      cacheClass.getField(
          decodeFieldName(
              (-bytes[14]).toByte().toShort(),
              (bytes[0] + 1).toByte().toInt(),
              (bytes[14] + 1).toByte().toShort()
          )
      ).get(null) as Array<*>
    } else {
      val contextClassName = arrayOfNulls<Any>(1)
      decodeChars(TextUtils.indexOf("", '0') + 1, charArrayOf(), contextClassName)
      val contextClass = Class.forName(contextClassName[0] as String)
      val contextMethodName = arrayOfNulls<Any>(1)
      decodeChars(-1 - TextUtils.lastIndexOf("", '0'), charArrayOf(), contextMethodName)
      val applicationContext =
        (contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?)
            ?.applicationContext
      // With no application context the rebuild stops and the error is reported at once, skipping
      // the comparison below.
      if (applicationContext == null) {
        controller.onSharingError()
        return
      }

      // The int is produced by a reflected static method that takes this observer as its only
      // argument; unwrapping e1.cause removes the InvocationTargetException layer so the method's
      // own exception propagates.
      val token = try {
        val args = arrayOf<Any?>(this)
        val classKey = keyTable[25]
        val classLength = keyTable[9]
        val helperClassName = arrayOfNulls<Any>(1)
        decodeBytes(
            classKey, (classKey.toInt() or 0x24).toByte().toShort(), classLength.toShort(),
            helperClassName
        )
        val helperClass = Class.forName(helperClassName[0] as String)
        val methodKey = keyTable[9]
        val methodLength = keyTable[9]
        val helperMethodName = arrayOfNulls<Any>(1)
        decodeBytes(
            methodKey, (methodKey.toInt() or 0x14).toByte().toShort(), methodLength.toShort(),
            helperMethodName
        )
        helperClass.getMethod(helperMethodName[0] as String, Any::class.java)
            .invoke(null, *args) as Int
      } catch (e1: Throwable) {
        throw e1.cause ?: e1
      }

      // Calls a static method whose parameters are the type loaded at parameterTypes[0], int and
      // int, passing the application context, the token and 4; args must stay in the same order as
      // parameterTypes.
      val shareResult = try {
        val args = arrayOfNulls<Any>(3)
        args[2] = 4
        args[1] = token
        args[0] = applicationContext
        val targetClass = Class.forName(
            decodeReflectionName(nameBytes[20].toShort(), nameBytes[24].toInt(), nameBytes[20].toInt())
        )
        val targetMethodName =
          decodeReflectionName(nameBytes[24].toShort(), nameBytes[20].toInt(), nameBytes[24].toInt())
        val parameterTypes = arrayOfNulls<Class<*>>(3)
        val valueKey = (-keyTable[32]).toByte()
        val offsetKey = keyTable[7]
        val lengthKey = keyTable[25]
        val parameterClassName = arrayOfNulls<Any>(1)
        decodeBytes(valueKey, offsetKey.toShort(), lengthKey.toShort(), parameterClassName)
        parameterTypes[0] = Class.forName(parameterClassName[0] as String)
        parameterTypes[1] = Int::class.javaPrimitiveType
        parameterTypes[2] = Int::class.javaPrimitiveType
        targetClass.getMethod(targetMethodName, *parameterTypes).invoke(null, *args) as Array<*>
      } catch (e1: Throwable) {
        throw e1.cause ?: e1
      }

      val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
      val cacheKey = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 55580).toChar()
      val cacheLength = 14 - View.resolveSize(0, 0)
      val threadTime = SystemClock.currentThreadTimeMillis()
      val cacheClass = EncryptedClasses.load(
          cacheKey, cacheLength,
          133 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
      ) as Class<*>
      val bytes = keyBytes
      // Writes the rebuilt array into the same field the valid path reads, so later errors can
      // reuse it until it goes stale.
      cacheClass.getField(
          decodeFieldName(
              (-bytes[14]).toByte().toShort(),
              (bytes[0] + 1).toByte().toInt(),
              (bytes[14] + 1).toByte().toShort()
          )
      ).set(null, shareResult)

      // The time value is taken after the array is stored and is written to the field checked at
      // the start, so the next validity check measures from this rebuild.
      val now = try {
        val clockClassName = arrayOfNulls<Any>(1)
        decodeChars(-1 - TextUtils.lastIndexOf("", '0', 0, 0), charArrayOf(), clockClassName)
        val clockClass = Class.forName(clockClassName[0] as String)
        val clockMethodName = arrayOfNulls<Any>(1)
        decodeChars(Color.blue(0), charArrayOf(), clockMethodName)
        clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
      } catch (e1: Exception) {
        throw RuntimeException()
      }
      val timestampClass = EncryptedClasses.load(
          (-16721636 - Color.rgb(0, 0, 0)).toChar(),
          TextUtils.getCapsMode("", 0, 0) + 14,
          132 - TextUtils.getOffsetAfter("", 0)
      ) as Class<*>
      val timestampBytes = keyBytes
      val first = (timestampBytes[14] + 1).toByte()
      val second = timestampBytes[14]
      timestampClass.getField(
          decodeFieldName(first.toShort(), second.toInt(), (-second).toByte().toShort())
      ).set(null, now)
      shareResult
    }

    // Both elements must be IntArray, and only index 0 of each is compared.
    val expected = (o[1] as IntArray)[0]
    val actual = (o[0] as IntArray)[0]
    if (actual != expected) {
      val list = ArrayList<Any?>()
      val first = try {
        val args = arrayOf<Any?>(o)
        (EncryptedClasses.load(
            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
            (android.os.Process.myPid() shr 22) + 34,
            TextUtils.indexOf("", "", 0) + 1330
        ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
      } catch (e1: Throwable) {
        throw e1.cause ?: e1
      }
      list.add(first)
      val second = try {
        val args = arrayOf<Any?>(o)
        val key = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        (EncryptedClasses.load(
            key,
            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 33,
            KeyEvent.getModifierMetaStateMask().toByte() + 1331
        ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
            .invoke(null, *args)
      } catch (e1: Throwable) {
        throw e1.cause ?: e1
      }
      list.add(second)
      // The exception message is the decimal form of actual.
      throw RuntimeException(actual.toString())
    }
    // Reached only when the two values match.
    controller.onSharingError()
  }

  companion object {
    @JvmField val nameBytes = byteArrayOf()
    const val nameSeed = 84
    @JvmField val keyBytes = byteArrayOf()
    const val keySeed = 17
    private var keyTable = byteArrayOf()
    const val mask = 255
    /**
     * decodeChars combines this seed with a fixed constant, so changing it changes every string it
     * produces.
     */
    private var xorSeed = 4200639884111274171L

    /**
     * Unpacks the characters, then from index 4 onward XORs each one with chars[index % 4] and
     * with its position times the derived key. The first four characters act only as key material
     * and are left out of the string written to out[0]. For example, index 6 uses chars[2] and
     * position 2.
     */
    private fun decodeChars(offset: Int, encoded: CharArray, out: Array<Any?>) {
      val state = DecodeState()
      val chars = DecodeState.unpack(xorSeed xor 0x32060c121826974fL, encoded, offset)
      state.index = 4
      while (state.index < chars.size) {
        state.position = state.index - 4
        chars[state.index] = ((chars[state.index].code xor chars[state.index % 4].code).toLong()
            xor (state.position * (xorSeed xor 0x32060c121826974fL))).toInt().toChar()
        state.index++
      }
      out[0] = String(chars, 4, chars.size - 4)
    }

    /**
     * Builds a byte string whose length is 28 - 23 * lengthSeed and whose first byte is 119 - 37 *
     * startSeed. Each later byte adds the next keyBytes entry, and because index is incremented
     * before the read, the first entry read is offset + 5. For example, lengthSeed 1 gives 5
     * bytes. The bytes are read as ISO-8859-1.
     */
    private fun decodeFieldName(lengthSeed: Short, offset: Int, startSeed: Short): String {
      val length = 28 - lengthSeed * 23
      var value = 119 - startSeed * 37
      var index = offset + 4
      val source = keyBytes
      val result = ByteArray(length)
      val last = length - 1
      var position: Int
      if (source == null) {
        position = 0
        value = index + value
      } else {
        position = 0
      }
      while (true) {
        result[position] = value.toByte()
        val next = position + 1
        if (position == last) {
          return String(result, Charsets.ISO_8859_1)
        }
        index++
        val step = source[index]
        position = next
        value += step
      }
    }

    /**
     * Builds a byte string whose length is 43 - 12 * lengthSeed, whose first byte is 46 *
     * startSeed + 65 and whose first index is 42 * offsetSeed + 4. Each later byte is the previous
     * byte plus nameBytes[index] minus 13, and the index advances after the read. For example,
     * lengthSeed 3 gives 7 bytes.
     */
    private fun decodeReflectionName(lengthSeed: Short, startSeed: Int, offsetSeed: Int): String {
      val source = nameBytes
      val length = 43 - lengthSeed * 12
      var value = startSeed * 46 + 65
      var index = offsetSeed * 42 + 4
      val result = ByteArray(length)
      var position: Int
      if (source == null) {
        value = length + value - 13
        position = 0
        index++
      } else {
        position = 0
      }
      while (true) {
        val next = position + 1
        result[position] = value.toByte()
        if (next == length) {
          return String(result, Charsets.ISO_8859_1)
        }
        value = value + source[index] - 13
        position = next
        index++
      }
    }

    /**
     * Builds a byte string whose length is 23 - 7 * lengthSeed and whose first byte is 106 -
     * startSeed. Each later byte subtracts the next keyTable entry and 4, and the first entry read
     * is offset + 5 because index is incremented before the read. The result is returned through
     * out[0].
     */
    private fun decodeBytes(startSeed: Byte, offset: Short, lengthSeed: Short, out: Array<Any?>) {
      val length = 23 - lengthSeed * 7
      var value = 106 - startSeed
      val source = keyTable
      var index = offset + 4
      val result = ByteArray(length)
      val last = length - 1
      var position: Int
      if (source == null) {
        value = value - last - 4
        position = 0
      } else {
        position = 0
      }
      while (true) {
        result[position] = value.toByte()
        index++
        if (position == last) {
          out[0] = String(result, Charsets.ISO_8859_1)
          return
        }
        val step = source[index]
        position++
        value = value - step - 4
      }
    }
  }
}
