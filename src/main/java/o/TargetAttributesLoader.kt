// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.ds.SourceLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs an integrity check against a cached table and then marks the loader as consumed.
 */
class TargetAttributesLoader(
  private val loader: SourceLoader,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

  /**
   * Runs the check in one pass. It first decides whether the cached table must be rebuilt. If not,
   * it reads the table from a static field. Otherwise it obtains an application Context, computes
   * a hash of this instance, builds a new table from the Context, the hash and 4, and stores that
   * table and the current clock value in static fields. It then compares the two table entries,
   * throwing on mismatch. On success it marks the loader consumed. Every member lookup goes
   * through reflection with names built at run time by the decoders below.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // The cached table is rebuilt when its timestamp is unset or more than 2026 behind the looked-up clock
    val refresh: Boolean = try {
      // The class holding the cached timestamp is looked up through ClassResolver. Its field name
      // comes from decodeLiteralA with the same arguments used when the timestamp is written back
      // further down.
      val timestampHolder = ClassResolver.resolve(
        (55580 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
        14 - KeyEvent.getDeadChar(0, 0),
        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 132
      ) as Class<*>
      val fieldSeed = (-encodedBytes[14]).toByte()
      val fieldKey = encodedBytes[14]
      val timestamp = timestampHolder.getField(decodeLiteralA(fieldSeed, fieldKey, fieldKey)).getLong(null)
      // A stored value of -1 means no table has been cached yet, so a rebuild is forced without
      // consulting the clock.
      if (timestamp == -1L) {
        true
      } else {
        val expiry = timestamp + 2026L
        val classOffset = SystemClock.uptimeMillis().compareTo(0L) + 1480609270
        val classChar = (ViewConfiguration.getFadingEdgeLength() shr 16) - 940140992
        val classMask = (View.resolveSize(0, 0) - 101).toByte()
        val classShift = (KeyEvent.getMaxKeyCode() shr 16).toShort()
        val classLength = SystemClock.currentThreadTimeMillis().compareTo(-1L) - 31
        val className = arrayOfNulls<Any>(1)
        // The class name is written into className[0] rather than returned, so the array must be
        // allocated before each decodeFromTableC call.
        decodeFromTableC(classOffset, classChar, classMask, classShift, classLength, className)
        val clockClass = Class.forName(className[0] as String)
        val methodOffset = KeyEvent.normalizeMetaState(0) + 1480609292
        val methodChar = -940140988 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
        val methodMask = (-103 - KeyEvent.getModifierMetaStateMask().toByte()).toByte()
        val methodShift = KeyEvent.getDeadChar(0, 0).toShort()
        val methodLength = -37 - (ViewConfiguration.getWindowTouchSlop() shr 8)
        val methodName = arrayOfNulls<Any>(1)
        decodeFromTableC(methodOffset, methodChar, methodMask, methodShift, methodLength, methodName)
        // A rebuild is requested only when the value returned by the no-argument static method is
        // strictly greater than the stored timestamp plus 2026. A timestamp of 1000 keeps the
        // cache while the clock reads up to 3026.
        expiry < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
      }
    } catch (e: Exception) {
      // Every failure in the lookup, including a missing class, field or method, is replaced by a
      // bare RuntimeException, and the cause is not attached.
      throw RuntimeException()
    }

    val table: Array<Any?>
    if (!refresh) {
      val holderChar = (MotionEvent.axisFromString("") + 55581).toChar()
      val minVolume = AudioTrack.getMinVolume()
      val tableHolder = ClassResolver.resolve(
        holderChar,
        14 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
        132 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
      ) as Class<*>
      val fieldKey = (encodedBytes[14] - 1).toByte()
      // This is the same field that the rebuild branch assigns, using the same decodeLiteralA
      // arguments, so both paths read and write one shared cache.
      table = tableHolder.getField(decodeLiteralA(26, fieldKey, fieldKey)).get(null) as Array<Any?>
    } else {
      val appOffset = 1480609306 - KeyEvent.getDeadChar(0, 0)
      val appChar = TextUtils.indexOf("", "", 0, 0) - 940140992
      val appMask = (KeyEvent.keyCodeFromString("") - 8).toByte()
      val appShift = (SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).toShort()
      val appLength = -26 - Drawable.resolveOpacity(0, 0)
      val appClassName = arrayOfNulls<Any>(1)
      decodeFromTableC(appOffset, appChar, appMask, appShift, appLength, appClassName)
      // The class name and then the getter name are decoded separately. The getter is called as a
      // static method with no arguments.
      val appClass = Class.forName(appClassName[0] as String)
      val getterOffset = 1480609331 - TextUtils.indexOf("", "", 0)
      val getterChar = -940140990 - View.resolveSize(0, 0)
      val getterMask = (-105 - (ViewConfiguration.getTouchSlop() shr 8)).toByte()
      val getterShift = ExpandableListView.getPackedPositionGroup(0L).toShort()
      val getterLength = -34 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
      val getterName = arrayOfNulls<Any>(1)
      decodeFromTableC(getterOffset, getterChar, getterMask, getterShift, getterLength, getterName)
      // The returned object is narrowed to its application context so the table is built from a
      // Context not tied to one component.
      var context = appClass.getMethod(getterName[0] as String).invoke(null) as Context?
      if (context != null) {
        context = context.applicationContext
      }
      // If no Context is available, the run ends here. No table is built or stored, the timestamp
      // stays as it was, and the entry comparison is skipped, but the loader is still marked
      // consumed.
      if (context == null) {
        result.getOrThrow()
        loader.markConsumed()
        return Unit
      }

      val hash: Int = try {
        val hashArgs = arrayOf<Any?>(this)
        // tableD is read with !!, so a null tableD fails here with a NullPointerException, which
        // the catch below rethrows unchanged.
        val classSeed = (-tableD!![32]).toByte()
        val classKey = (writeMask and 0x7d).toByte()
        val classLength = tableD!![25]
        val hashClassName = arrayOfNulls<Any>(1)
        decodeLiteralC(classSeed, classKey.toInt(), classLength, hashClassName)
        val hashClass = Class.forName(hashClassName[0] as String)
        val methodSeed = (tableD!![30] + 1).toByte()
        val methodKey = (-tableD!![35]).toByte()
        val methodLength = tableD!![25]
        val hashMethodName = arrayOfNulls<Any>(1)
        decodeLiteralC(methodSeed, methodKey.toInt(), methodLength, hashMethodName)
        // The hash method takes a single Object parameter and receives this coroutine instance as
        // that argument.
        hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
      } catch (e: Throwable) {
        // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
        // Rethrowing the cause surfaces the target's own exception, and the throwable itself is
        // rethrown when there is no cause.
        throw e.cause ?: e
      }

      table = try {
        val tableArgs = arrayOfNulls<Any>(3)
        // The arguments are filled so they line up with parameterTypes: the Context, then the
        // hash, then the constant 4 as the second int.
        tableArgs[2] = 4
        tableArgs[1] = hash
        tableArgs[0] = context
        val tableClass = Class.forName(
          decodeLiteralB((-tableB[24]).toByte().toShort(), tableB[20].toShort(), tableB[24].toShort())
        )
        val tableMethod = decodeLiteralB(tableB[37].toShort(), tableB[24].toShort(), tableB[20].toShort())
        val parameterTypes = arrayOfNulls<Class<*>>(3)
        val contextSeed = tableD!![25]
        val contextLength = tableD!![9]
        val contextClassName = arrayOfNulls<Any>(1)
        // The same seed is passed both as the starting key and as the index base, so both come
        // from tableD[25].
        decodeLiteralC(contextSeed, contextSeed.toInt(), contextLength, contextClassName)
        parameterTypes[0] = Class.forName(contextClassName[0] as String)
        parameterTypes[1] = Int::class.javaPrimitiveType
        parameterTypes[2] = Int::class.javaPrimitiveType
        // The static method is resolved by its exact signature (Context class, int, int). Its
        // return value must be an Object array, or the cast fails.
        tableClass.getMethod(tableMethod, *parameterTypes).invoke(null, *tableArgs) as Array<Any?>
      } catch (e: Throwable) {
        throw e.cause ?: e
      }

      val holderChar = (55580 - View.combineMeasuredStates(0, 0)).toChar()
      val tableHolder = ClassResolver.resolve(
        holderChar,
        15 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
        131 - TextUtils.indexOf("", '0', 0)
      ) as Class<*>
      val tableFieldKey = (encodedBytes[14] - 1).toByte()
      // The table is stored before the timestamp. If the clock lookup below fails, the new table
      // is cached but the timestamp keeps its old value, and the next run decides again from that
      // old value.
      tableHolder.getField(decodeLiteralA(26, tableFieldKey, tableFieldKey)).set(null, table)

      // The clock class and method are decoded with different argument expressions from the
      // refresh check, but the result is used the same way: as a long from a static no-argument
      // call.
      val now: Long = try {
        val classOffset = AndroidCharacter.getMirror('0').code + 1480609223
        val classChar = ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) - 940140992
        val classMask = (-101 - Color.blue(0)).toByte()
        val classShift = (android.os.Process.myPid() shr 22).toShort()
        val classLength = TextUtils.indexOf("", '0') - 29
        val className = arrayOfNulls<Any>(1)
        decodeFromTableC(classOffset, classChar, classMask, classShift, classLength, className)
        val clockClass = Class.forName(className[0] as String)
        val methodOffset = 1480609293 - android.os.Process.getElapsedCpuTime().compareTo(0L)
        val methodChar = -940140988 - ExpandableListView.getPackedPositionType(0L)
        val methodMask = ((ViewConfiguration.getFadingEdgeLength() shr 16) - 102).toByte()
        val methodShift = (ExpandableListView.getPackedPositionChild(0L) + 1).toShort()
        val methodLength = (android.os.Process.myPid() shr 22) - 37
        val methodName = arrayOfNulls<Any>(1)
        decodeFromTableC(methodOffset, methodChar, methodMask, methodShift, methodLength, methodName)
        clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
      } catch (e: Exception) {
        throw RuntimeException()
      }
      val timestampHolder = ClassResolver.resolve(
        ((ViewConfiguration.getTapTimeout() shr 16) + 55580).toChar(),
        14 - (ViewConfiguration.getJumpTapTimeout() shr 16),
        132 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
      ) as Class<*>
      val bytes = encodedBytes
      val fieldSeed = (-bytes[14]).toByte()
      val fieldKey = bytes[14]
      // This writes the timestamp field read at the start of the run, so the next run compares the
      // clock against this value plus 2026.
      timestampHolder.getField(decodeLiteralA(fieldSeed, fieldKey, fieldKey)).set(null, now)
    }

    // Both entries of the table must hold the same value
    val expected = (table[1] as IntArray)[0]
    // Both table[0] and table[1] must be IntArray instances with at least one element, or the cast
    // or index fails before the comparison.
    val actual = (table[0] as IntArray)[0]
    // On mismatch, two static methods on resolved classes are each called with the whole table as
    // their only argument before the run is aborted.
    if (actual != expected) {
      val list: MutableList<Any?> = ArrayList()
      // The method named read is looked up with an Object-array parameter. The table is spread
      // into args as that single argument.
      val first: Any? = try {
        val args = arrayOf<Any?>(table)
        val resolverChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        (ClassResolver.resolve(
          resolverChar,
          35 - zoomControlsTimeout.compareTo(0L),
          1331 - elapsedRealtime.compareTo(0L)
        ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      list.add(first)
      // The second call is made in the same way, on the method named
      // AudioAttributesCompatParcelizer of another resolved class.
      val second: Any? = try {
        val args = arrayOf<Any?>(table)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        (ClassResolver.resolve(
          (elapsedRealtimeNanos.compareTo(0L) - 1).toChar(),
          33 - ImageFormat.getBitsPerPixel(0),
          ExpandableListView.getPackedPositionChild(0L) + 1331
        ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      list.add(second)
      // The exception message carries only the value from table[0]. The loader is not marked
      // consumed on this path.
      throw RuntimeException(actual.toString())
    }
    // This is reached both after reading the cached table and after a rebuild, once the entries
    // match.
    result.getOrThrow()
    loader.markConsumed()
    return Unit
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    // Each call builds a fresh instance through create and runs it directly with a successful Unit
    // result, so result.getOrThrow never throws on this path.
    return (create(value, completion as Continuation<*>) as TargetAttributesLoader).invokeSuspend(Result.success(Unit))
  }

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // The value argument is ignored. Only the loader and the completion carry over into the new
    // instance.
    return TargetAttributesLoader(loader, completion as Continuation<Any?>)
  }

  companion object {
    @JvmField
    val keyLength: Int = 6

    @JvmField
    val seedB: Int = 129

    @JvmField
    val writeMask: Int = 167

    /**
     * These three keys are never used raw. Each is xored with XOR_MASK and truncated to Int at
     * every use in decodeFromTableC.
     */
    private var readOffset: Int = -878478712
    private var xorKeyA: Int = 1410704032
    private var xorKeyB: Int = 1813825717
    private val XOR_MASK: Long = 0xb9d6480a6c1cc881UL.toLong()

    @JvmField
    val encodedBytes: ByteArray = byteArrayOf()

    @JvmField
    val tableB: ByteArray = byteArrayOf()

    /**
     * This table is read only when tableC is null.
     */
    private var shortTable: ShortArray? = null
    private var tableC: ByteArray? = byteArrayOf()
    private var tableD: ByteArray? = byteArrayOf()

    /**
     * Builds a string of b1 * 23 + 5 bytes, so b1 = 1 gives 28 bytes. The first byte is 119 - b2 *
     * 37, and each later byte is the previous value minus encodedBytes at the next index, starting
     * from b + 5. The bytes are read as ISO_8859_1, so each byte becomes one character.
     */
    private fun decodeLiteralA(b: Byte, b1: Byte, b2: Byte): String {
      var index = b + 4
      val length = b1 * 23 + 5
      var currentKey = 119 - b2 * 37
      val byteArray = encodedBytes
      val bytes = ByteArray(length)
      var pos = -1
      val last = length - 1
      if (byteArray == null) {
        pos = -1
        currentKey = -last + currentKey
      }
      while (true) {
        index++
        pos++
        bytes[pos] = currentKey.toByte()
        if (pos == last) {
          return String(bytes, Charsets.ISO_8859_1)
        }
        // currentKey stays an Int and is only truncated when stored, so the running value may
        // leave the byte range without affecting the result.
        currentKey = -byteArray[index] + currentKey
      }
    }

    /**
     * Builds s2 * 12 + 31 bytes, so s2 = 0 gives 31. The first byte is 111 - s1 * 46, and each
     * later byte is the previous value plus tableB at the next index minus 13, with indices
     * starting at s + 5.
     */
    private fun decodeLiteralB(s: Short, s1: Short, s2: Short): String {
      val length = s2 * 12 + 31
      var currentKey = 111 - s1 * 46
      var index = s + 4
      val byteArray = tableB
      val bytes = ByteArray(length)
      var pos = -1
      val last = length - 1
      if (byteArray == null) {
        currentKey = index + last - 13
        pos = -1
      }
      while (true) {
        pos++
        bytes[pos] = currentKey.toByte()
        if (pos == last) {
          return String(bytes, Charsets.ISO_8859_1)
        }
        index++
        currentKey = currentKey + byteArray[index] - 13
      }
    }

    /**
     * Builds b1 * 7 + 16 bytes, so b1 = 2 gives 30. The first byte is b + 97, and each later byte
     * is the previous value minus tableD[index] minus 4, with index starting at i + 4. The result
     * is placed in objects[0].
     */
    private fun decodeLiteralC(b: Byte, i: Int, b1: Byte, objects: Array<Any?>) {
      val byteArray = tableD
      val length = b1 * 7 + 16
      var currentKey = b + 97
      var index = i + 4
      val bytes = ByteArray(length)
      val last = length - 1
      var pos: Int
      if (byteArray == null) {
        val start = index
        pos = 0
        index++
        currentKey = last - start - 4
      } else {
        pos = 0
      }
      while (true) {
        bytes[pos] = currentKey.toByte()
        if (pos == last) {
          objects[0] = String(bytes, Charsets.ISO_8859_1)
          return
        }
        val next = byteArray!![index]
        pos++
        index++
        currentKey = currentKey - next - 4
      }
    }

    /**
     * Produces a string whose first character is charOffset plus the unmasked xorKeyA. Each later
     * character adds ((entry + shift), truncated, xor mask) to the previous character, reading
     * table entries backwards. Entries come from tableC when it is present, otherwise from
     * shortTable.
     */
    private fun decodeFromTableC(
      offset: Int,
      charOffset: Int,
      mask: Byte,
      shift: Short,
      lengthKey: Int,
      objects: Array<Any?>
    ) {
      val decodeState = DecodeState()
      val sb = StringBuilder()
      // When lengthKey plus the unmasked xorKeyB equals exactly -1, the length is instead read
      // from the table entry at offset plus the unmasked readOffset, adjusted by the same key.
      var length = lengthKey + (xorKeyB.toLong() xor XOR_MASK).toInt()
      val lengthFromTable = if (length == -1) 1 else 0
      if (lengthFromTable != 0) {
        var byteArray = tableC
        if (byteArray != null) {
          val size = byteArray.size
          val decoded = ByteArray(size)
          for (index in 0 until size) {
            decoded[index] = (byteArray[index].toLong() xor XOR_MASK).toInt().toByte()
          }
          byteArray = decoded
        }
        length = if (byteArray != null) {
          ((tableC!![offset + (readOffset.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toByte() +
            (xorKeyB.toLong() xor XOR_MASK).toInt()).toByte().toInt()
        } else {
          ((shortTable!![offset + (readOffset.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toShort() +
            (xorKeyB.toLong() xor XOR_MASK).toInt()).toShort().toInt()
        }
      }
      // A length of zero or less skips decoding entirely, and objects[0] receives an empty string.
      if (length > 0) {
        // With the length taken from the table, entry index E = offset + unmasked readOffset, and
        // reading starts at E + length - 1 and walks down to E + 1. For length 4, that means E+3,
        // E+2, E+1.
        decodeState.pos = offset + length - 2 + (readOffset.toLong() xor XOR_MASK).toInt() + lengthFromTable
        decodeState.ch = (charOffset + (xorKeyA.toLong() xor XOR_MASK).toInt()).toChar()
        sb.append(decodeState.ch)
        decodeState.prev = decodeState.ch
        var byteArray = tableC
        if (byteArray != null) {
          val size = byteArray.size
          val decoded = ByteArray(size)
          for (index in 0 until size) {
            decoded[index] = (byteArray[index].toLong() xor XOR_MASK).toInt().toByte()
          }
          byteArray = decoded
        }
        val useByteTable = if (byteArray != null) 1 else 0
        // The count starts at 1 because the first character was already appended, so length - 1
        // table entries are consumed.
        decodeState.count = 1
        while (decodeState.count < length) {
          if (useByteTable != 0) {
            val value = (tableC!![decodeState.pos--].toLong() xor XOR_MASK).toInt().toByte()
            // The sum is truncated to a byte before the xor, and the mask is sign-extended to Int,
            // so the step added to the previous character can be negative.
            decodeState.ch = (decodeState.prev.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
          } else {
            val value = (shortTable!![decodeState.pos--].toLong() xor XOR_MASK).toInt().toShort()
            decodeState.ch = (decodeState.prev.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
          }
          sb.append(decodeState.ch)
          decodeState.prev = decodeState.ch
          decodeState.count++
        }
      }
      objects[0] = sb.toString()
    }
  }
}
