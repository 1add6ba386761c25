package o

import kotlin.jvm.internal.Lambda

class MapOffsetLambda(
  private val mapX: (Int) -> Int
) : Lambda<PackedOffset>(1), Function1<PackedSize, PackedOffset> {

  override fun invoke(p1: PackedSize): PackedOffset {
    val offset = p1.packedValue

    val y = PackedSize.unpackY(offset)

    // Only the low 32 bits are set, so the result's x is 0 and its y is mapX applied to the
    // height.
    val newOffset = mapX(y).toLong() and 0xffffffffL

    return PackedOffset.box(
        PackedOffset.create(newOffset))
  }
}
