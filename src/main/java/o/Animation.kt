/*
 * Declares the vector, animation and result types that animation code passes around. FloatVector
 * is an abstract base whose subclasses must supply indexed float writes, per-index reads and an
 * empty copy. ValueAnimation is read at a given time as a value or a vector. Its nested
 * ResultResolver connects a CallbackToFutureAdapter future to a PendingResult, so its holder must
 * be set before the future is created.
 */
package o

import androidx.compose.animation.core.AnimationEndReason
import androidx.concurrent.futures.CallbackToFutureAdapter

abstract class FloatVector private constructor() {
  constructor(marker: Byte) : this()

  abstract fun read()
  abstract fun write(offset: Int, value: Float)
  abstract fun getIndex(): Int
  abstract fun toCss(index: Int): Float
  abstract fun emptySet(): FloatVector
}

interface ValueAnimation<T, V : FloatVector> {
  val end: ValueConverter<T, V>
  val endState: T
  val index: Long
  fun write(time: Long): V
  fun read(time: Long): T
  fun isFinishedAt(time: Long): Boolean
  fun isInfinite(): Boolean

  class ResultResolver : CallbackToFutureAdapter.Resolver<Any?> {
    @JvmField
    var holder: CaptureControl.PendingResult? = null

    constructor(holder: CaptureControl.PendingResult?) {
      this.holder = holder
    }

    constructor()

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
      // The !! throws if holder is null, for example after the no-argument constructor; the stored
      // completer lets the PendingResult finish the future later.
      holder!!.completer = completer
      // The returned string serves as the future's debug tag.
      return "waitFor3AResult"
    }
  }
}

class AnimationResult<T, V : FloatVector>(
  @JvmField val controller: AnimatedState<T, V>,
  @JvmField val reason: AnimationEndReason
)
