package o

/**
 * Holds information about the left and right edges of a tab, as well as its width.
 */
class TabPosition private constructor(
  left: Float,
  width: Float
) {
  /**
   * The left edge of a tab.
   */
  @JvmField
  val left: Float = left

  /**
   * The width of a tab.
   */
  @JvmField
  val width: Float

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TabPosition) {
      return false
    }
    // Both edges compare through Dimensions.areEqual instead of ==, and hashCode hashes through
    // the same helper so equal positions hash alike.
    if (!Dimensions.areEqual(left, other.left)) return false
    if (!Dimensions.areEqual(width, other.width)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = Dimensions.hash(left)
    // Combines the two hashes with the usual 31 multiplier; left alone does not decide the result.
    result = 31 * result + Dimensions.hash(width)
    return result
  }

  override fun toString(): String {
    // The right edge is derived from the left edge and the width.
    return "TabPosition(left=${Dimensions.format(left)}, right=${Dimensions.format(Dimensions.of(left + width))}, width=${Dimensions.format(width)})"
  }

  init {
    this.width = width
  }

  /**
   * The byte marker is ignored; this overload only exposes the private two-argument constructor.
   */
  constructor(left: Float, width: Float, marker: Byte) : this(left, width)
}
