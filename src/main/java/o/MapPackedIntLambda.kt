package o

import kotlin.jvm.internal.Lambda

class MapPackedIntLambda(
  private val mapper: (Int) -> Int
) : Lambda<PackedSize>(1),
    Function1<PackedSize, PackedSize> {
  override fun invoke(
    p1: PackedSize
  ): PackedSize {
    val packed = p1.packedValue
    val x = PackedSize.unpackX(packed)
    // Only x is mapped and y is kept. For example, (100, 40) with halving gives (50, 40).
    val transformed = mapper(x)
    val y = PackedSize.unpackY(packed)
    return PackedSize.box(
        PackedSize.create(
            (transformed.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        )
    )
  }
}
