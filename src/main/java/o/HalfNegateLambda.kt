/*
 * Maps a number to its negated integer half, so 7 gives -3.
 */
package o

import kotlin.jvm.internal.Lambda

object HalfNegateLambda : Lambda<Int>(1), Function1<Number, Int> {
  override fun invoke(p1: Number): Int = -p1.toInt() / 2
}
