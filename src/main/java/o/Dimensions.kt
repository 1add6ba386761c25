/*
 * Every length stays a plain Float, so dp and of are the identity. Equality uses compareTo, so NaN
 * equals NaN while 0.0 and -0.0 differ. That matches hash, since Float.hashCode gives those two
 * different codes.
 */
package o

/**
 * Helpers for a density-independent length held as its raw float value (a Dp): building one,
 * comparing, hashing and printing it the way Dp does.
 */
object Dimensions {
    /** A length of [value] dp. */
    @JvmStatic
    fun dp(value: Float): Float = value

    /** The length whose raw value is [value]. */
    @JvmStatic
    fun of(value: Float): Float = value

    /** Two lengths are equal when their raw values compare equal (NaN equals NaN). */
    @JvmStatic
    fun areEqual(first: Float, second: Float): Boolean = first.compareTo(second) == 0

    @JvmStatic
    fun hash(value: Float): Int = value.hashCode()

    /** "16.0.dp", or "Dp.Unspecified" for the unspecified (NaN) length. */
    @JvmStatic
    fun format(value: Float): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"
}
