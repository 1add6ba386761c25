/*
 * Models a size that is either a positive pixel count or undefined. Pixel values compare and hash
 * by their count, and print as the bare number.
 */
package o

sealed class Dimension {
    public class Pixels
    public constructor(@JvmField public val px: Int) : o.Dimension() {
        init {
            // Zero or negative counts throw IllegalArgumentException, so every Pixels holds at
            // least 1.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && px == other.px
        }

        override fun hashCode(): Int {
            return px
        }

        override fun toString(): String {
            return px.toString()
        }
    }

    object Undefined : o.Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
