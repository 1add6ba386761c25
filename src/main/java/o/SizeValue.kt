/*
 * Holds a width and height as dimensions, with Unspecified meaning both are undefined; toString
 * prints the value as Size.
 */
package o

data class SizeValue(
    @JvmField public val width: Dimension,
    @JvmField public val height: Dimension,
) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    class FloatVector private constructor() {
        private var size: Int = 0
        lateinit var values: Array<Float>

        constructor(length: Int) : this() {
            size = length
            values = Array(length) { 0f }
        }

        fun dot(vector: FloatVector): Float {
            var dotSum = 0f
            // Sums products over this vector's length, so the other vector needs at least as many
            // values; for example, (1,2)·(3,4) gives 11.
            for (i in 0 until size) {
                dotSum += values[i] * vector.values[i]
            }
            return dotSum
        }
    }

    companion object {
        @JvmField
        val Unspecified = SizeValue(
            Dimension.Undefined,
            Dimension.Undefined
        )
    }
}
