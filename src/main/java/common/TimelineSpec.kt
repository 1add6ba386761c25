/*
 * Describes a keyframe animation spec. A Table maps integer times to Entries, each pairing a value
 * with a Curve, plus a duration that defaults to 300. Both add and remove turn the table into a
 * TimelineVectorSpec through convert, which maps each value to a vector with the supplied
 * converter and keeps each entry's curve. The constructor null-checks the table, taking the
 * check's parameter name from the companion's decode routine. Companion counters are updated on
 * most calls.
 */
package common

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlin.jvm.internal.Intrinsics

public class TimelineSpec<T> : TimedSpec<T> {

  /**
   * Read at each conversion. Mutating the Table later affects future conversions but not specs
   * already built, because mapValues copies into a new map.
   */
  private val config: Table<T>

  /**
   * checkNotNullParameter throws if config is null. Its message name is decoded into decoded[0]
   * before the check runs.
   */
  public constructor(config: Table<T>) {
    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
    val key = 45841 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
    val encoded = charArrayOf('\ua48e', '\u1793', '\uc2a1', '\ubdb8', '\u68c0', '\udbdf')
    val decoded = arrayOfNulls<Any>(1)
    decode(key, encoded, decoded)
    Intrinsics.checkNotNullParameter(config, (decoded[0] as String).intern())
    this.config = config
  }

  /**
   * Delegates to convert. The same TimelineVectorSpec is returned as a FiniteVectorSpec.
   */
  override fun <V : ValueVector> remove(converter: VectorConverter<T, V>): FiniteVectorSpec<V> {
    val tick = guardSeed + 115
    guardValue = tick % 128
    val of: FiniteVectorSpec<V>
    if (tick % 2 == 0) {
      of = convert(converter)
    } else {
      of = convert(converter)
      // An odd tick ends here with an ArithmeticException.
      val trap = 97 / 0
    }
    val nextTick = guardSeed + 5
    guardValue = nextTick % 128
    if (nextTick % 2 == 0) {
      return of
    }
    (null as Array<Any?>?)!!.size
    return of
  }

  /**
   * Delegates to convert. The same TimelineVectorSpec is returned as a TimedVectorSpec.
   */
  override fun <V : ValueVector> add(converter: VectorConverter<T, V>): TimedVectorSpec<V> {
    val tick = guardSeed + 47
    guardValue = tick % 128
    val size: TimedVectorSpec<V>
    if (tick % 2 != 0) {
      size = convert(converter)
      (null as TimelineSpec<*>?)!!.baseHashCode()
    } else {
      size = convert(converter)
    }
    val nextTick = guardSeed + 73
    guardValue = nextTick % 128
    return size
  }

  override fun equals(other: Any?): Boolean {
    var result = false
    if (other is TimelineSpec<*>) {
      val tick = guardValue + 15
      guardSeed = tick % 128
      if (config == other.config) {
        val nextTick = guardValue + 99
        guardSeed = nextTick % 128
        result = nextTick % 2 != 0
      }
    }
    return result
  }

  override fun hashCode(): Int {
    val tick = guardValue + 111
    guardSeed = tick % 128
    val result: Int
    if (tick % 2 != 0) {
      result = config.hashCode()
    } else {
      result = config.hashCode()
      // An even tick ends here with an ArithmeticException.
      val trap = 13 / 0
    }
    val nextTick = guardSeed + 57
    guardValue = nextTick % 128
    if (nextTick % 2 != 0) {
      (null as TimelineSpec<*>?)!!.baseHashCode()
      return result
    }
    return result
  }

  /**
   * mapValues keeps each integer time key and the map's insertion order, and turns each Entry into
   * a Pair of its converted vector and its curve. For example, frames {0→a, 150→b} with duration
   * 300 become {0→(va, curve), 150→(vb, curve)}, duration 300, and a third argument of 0.
   */
  private fun <V : ValueVector> convert(
    converter: VectorConverter<T, V>
  ): TimelineVectorSpec<V> {
    val converted = config.frames.mapValues { (_, entry) ->
      val tick = guardSeed + 123
      guardValue = tick % 128
      val pair = converter.vectorMapper().invoke(entry.value) to entry.type
      val nextTick = guardSeed + 105
      guardValue = nextTick % 128
      pair
    }
    return TimelineVectorSpec<V>(converted, config.duration, 0)
  }

  /**
   * The supertype is written without a constructor call, so this resolves to Any's identity-based
   * hashCode and ignores config.
   */
  private fun baseHashCode(): Int = super.hashCode()

  /**
   * The public constructor fills in Curves.defaultCurve(). Because type is a var, the curve can be
   * replaced later, and that changes both equality and hash.
   */
  public class Entry<T> private constructor(@JvmField internal val value: T, @JvmField public var type: Curve) {

    public constructor(value: T) : this(value, Curves.defaultCurve())

    override fun equals(other: Any?): Boolean {
      if (other is Entry<*>) {
        if (other.value == value && other.type == type) {
          return true
        }
      }
      return false
    }

    // A null value contributes 0. For example, a value hash of 2 and a curve hash of 5 give 2 * 31
    // + 5 = 67.
    override fun hashCode(): Int = (value?.hashCode() ?: 0) * 31 + type.hashCode()
  }

  internal companion object {
    private var keyGuard: Int = 0

    private var charGuard: Int = 1

    private var decodeKey: Long = -1344363085983439219L

    // Guard counters; their parity picks branches, some of which throw.
    private var guardSeed: Int = 1

    private var guardValue: Int = 0

    /**
     * Decodes [encoded] with [key] into a string stored in out[0], using helper methods loaded at runtime.
     */
    private fun decode(key: Int, encoded: CharArray, out: Array<Any?>) {
      // State carries the key and the current index into the helpers loaded at runtime. Neither
      // loop below changes state.index itself, so the loops advance only through those helper
      // calls.
      val state = DecodeState()
      state.key = key
      val length = encoded.size
      val mixed = LongArray(length)
      state.index = 0
      while (state.index < encoded.size) {
        val tick = charGuard + 81
        keyGuard = tick % 128
        val index = state.index
        val c = encoded[state.index]
        val value: Long
        try {
          value = (RuntimeClasses.load((TextUtils.indexOf("", '0', 0, 0) + 38089).toChar(),
            TextUtils.getCapsMode("", 0, 0) + 48,
            (ViewConfiguration.getPressedStateDuration() shr 16) + 1072) as Class<*>)
            .getMethod("a", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
            .invoke(null, c.code, state, state) as Long
        } catch (e: Throwable) {
          // Reflective invoke wraps a thrown exception in InvocationTargetException. Rethrowing
          // the cause surfaces the helper's own exception instead.
          val cause = e.cause
          if (cause != null) {
            throw cause
          }
          throw e
        }
        // Each helper result is XORed with a mask derived from decodeKey before it is stored for
        // the second pass.
        mixed[index] = value xor (decodeKey xor 0xd265ab9e52c8260L)
        try {
          val elapsedRealtime = SystemClock.elapsedRealtime()
          val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
          (RuntimeClasses.load(((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar(),
            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 35,
            TextUtils.lastIndexOf("", '0', 0, 0) + 1156) as Class<*>)
            .getMethod("d", Any::class.java, Any::class.java)
            .invoke(null, state, state)
        } catch (e: Throwable) {
          val cause = e.cause
          if (cause != null) {
            throw cause
          }
          throw e
        }
      }
      // The second pass narrows each stored long to Int and then to Char, keeping only its low 16
      // bits.
      val decodedOut = CharArray(length)
      state.index = 0
      while (state.index < encoded.size) {
        val tick = keyGuard + 25
        charGuard = tick % 128
        if (tick % 2 == 0) {
          decodedOut[state.index] = mixed[state.index].toInt().toChar()
          try {
            (RuntimeClasses.load(TextUtils.getTrimmedLength("").toChar(), 36 - Color.alpha(0),
              (ViewConfiguration.getTapTimeout() shr 16) + 1155) as Class<*>)
              .getMethod("d", Any::class.java, Any::class.java)
              .invoke(null, state, state)
          } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
              throw cause
            }
            throw e
          }
          (null as TimelineSpec<*>?)!!.baseHashCode()
          continue
        }
        decodedOut[state.index] = mixed[state.index].toInt().toChar()
        try {
          (RuntimeClasses.load((ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
            36 - Color.argb(0, 0, 0, 0), 1155 - (Process.myPid() shr 22)) as Class<*>)
            .getMethod("d", Any::class.java, Any::class.java)
            .invoke(null, state, state)
        } catch (e: Throwable) {
          val cause = e.cause
          if (cause != null) {
            throw cause
          }
          throw e
        }
      }
      // The function returns Unit, so the caller reads the decoded string from out[0].
      out[0] = String(decodedOut)
    }
  }

  /**
   * frames is a LinkedHashMap, so keyframes keep their insertion order for convert. Map equality
   * in equals ignores that order.
   */
  public class Table<T> {
    @JvmField
    public val frames: MutableMap<Int, Entry<T>> = LinkedHashMap<Int, Entry<T>>()

    @JvmField
    public var duration: Int = 300

    override fun equals(other: Any?): Boolean {
      if (other is Table<*>) {
        if (duration == other.duration && frames == other.frames) {
          return true
        }
      }
      return false
    }

    /**
     * Computes duration * 961 + frames.hashCode(). The default duration of 300 with no frames
     * gives 288300.
     */
    override fun hashCode(): Int = duration * 31 * 31 + frames.hashCode()
  }
}
