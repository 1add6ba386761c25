/*
 * Declares density and font-scale values plus unit-conversion extensions on Float, Int and Long,
 * all left to implementers.
 */
package o

interface Density {
    val density: Float

    val fontScale: Float

    fun Float.toDp(): Float

    fun Int.toDp(): Float

    fun Float.toPx(): Float

    fun Long.toPx(): Float

    fun Float.toIntPx(): Int

    fun Long.toIntPx(): Int

    fun Long.toPxSize(): Long

    fun Long.toDpSize(): Long
}
