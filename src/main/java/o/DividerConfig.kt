/*
 * Holds a divider's color and thickness together with a margin that falls back to the parent's
 * margin when dividerMargin is null. Equality, hashing and toString all use that resolved margin.
 */
package o

internal class DividerConfig protected constructor() : cardblock.ElementConfig(Margin()) {
    private var dividerMargin: Margin? = null

    @JvmField
    var color: String? = null

    @JvmField
    var thickness: Int = 0

    override val margin: Margin
        get() = dividerMargin ?: super.margin

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DividerConfig) {
            return false
        }
        if (margin != other.margin) {
            return false
        }
        if (color != other.color) {
            return false
        }
        return thickness == other.thickness
    }

    override fun hashCode(): Int {
        // The hash combines margin, color (0 when null) and thickness with factor 31, matching the
        // fields that equals compares.
        return (margin!!.hashCode() * 31 + (color?.hashCode() ?: 0)) * 31 + thickness
    }

    override fun toString(): String {
        return "DividerConfig(margin=$margin, color=$color, thickness=$thickness)"
    }
}
