/*
 * Packs a two-float vector into a FloatOffset, with v1's raw bits in the high 32 bits and v2's
 * bits in the low 32.
 */
package o

import kotlin.jvm.internal.Lambda

object PackFloatPairLambda : Lambda<FloatOffset>(1), Function1<FloatVector2, FloatOffset> {
  override fun invoke(vector: FloatVector2): FloatOffset {
    val x = vector.v1
    val y = vector.v2
    return FloatOffset.box(FloatOffset.create(
        x.toBits().toLong() shl 32 or (y.toBits().toLong() and 0xffffffffL)))
  }
}
