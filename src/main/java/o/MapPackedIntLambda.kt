/*
 * Replaces a size's width with mapper's result and keeps its height. Masking the height to its low
 * 32 bits stops its sign bits overwriting the width.
 */
package o

import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class MapPackedIntLambda(
  private val mapper: (Int) -> Int
) : Lambda<IntSize>(1),
    Function1<IntSize, IntSize> {
  override fun invoke(
    p1: IntSize
  ): IntSize {
    val packed = p1.packedValue
    val x = IntSize.unpackX(packed)
    val transformed = mapper(x)
    val y = IntSize.unpackY(packed)
    return IntSize.box(
        IntSize.create(
            (transformed.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        )
    )
  }
}
