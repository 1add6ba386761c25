package o

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class MapOffsetLambda(
  private val mapX: (Int) -> Int
) : Lambda<IntOffset>(1), Function1<IntSize, IntOffset> {

  override fun invoke(p1: IntSize): IntOffset {
    val offset = p1.packedValue

    val y = IntSize.unpackY(offset)

    // Only the low 32 bits are set, so the result's x is 0 and its y is mapX applied to the
    // height.
    val newOffset = mapX(y).toLong() and 0xffffffffL

    return IntOffset.box(
        IntOffset.create(newOffset))
  }
}
