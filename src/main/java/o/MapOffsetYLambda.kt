package o

import kotlin.jvm.internal.Lambda

class MapOffsetYLambda(
  private val mapY: (Int) -> Int
) : Lambda<PackedOffset>(1), Function1<PackedSize, PackedOffset> {

  override fun invoke(p1: PackedSize): PackedOffset {
    val offset = p1.packedValue

    val y = PackedSize.unpackY(
        offset
    )

    // The high half stays 0, so the result is (0, mapY(height)). For example, a height of 40
    // mapped by halving gives (0, 20).
    val newOffset =
        mapY(y).toLong() and 0xffffffffL

    return PackedOffset.box(
        PackedOffset.create(newOffset))
  }
}
