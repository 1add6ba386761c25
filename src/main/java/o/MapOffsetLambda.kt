package o

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class MapOffsetLambda(
  private val mapX: (Int) -> Int
) : Lambda<IntOffset>(1), Function1<IntSize, IntOffset> {

  override fun invoke(p1: IntSize): IntOffset {
    val offset = p1.packedValue

    val x = IntSize.unpackX(offset)

    // Only the high 32 bits are set, so the result's x is mapX applied to the width and its y
    // is 0.
    val newOffset = mapX(x).toLong() shl 32

    return IntOffset.box(
        IntOffset.create(newOffset))
  }
}
