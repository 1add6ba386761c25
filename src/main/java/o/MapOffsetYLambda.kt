/*
 * Turns a size into an IntOffset whose x is 0 and whose y is mapY of the height. The mask keeps a
 * negative y's sign bits out of the x half.
 */
package o

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class MapOffsetYLambda(
  private val mapY: (Int) -> Int
) : Lambda<IntOffset>(1), Function1<IntSize, IntOffset> {

  override fun invoke(p1: IntSize): IntOffset {
    val offset = p1.packedValue

    val y = IntSize.unpackY(
        offset
    )

    val newOffset =
        mapY(y).toLong() and 0xffffffffL

    return IntOffset.box(
        IntOffset.create(newOffset))
  }
}
