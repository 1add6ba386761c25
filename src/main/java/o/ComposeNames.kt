/*
 * Width goes in the high 32 bits and height in the low 32, so width 3 and height 5 pack to
 * 0x0000000300000005. create only passes the packed value through, and box rebuilds the object
 * from it.
 */
package o

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// IntSize and IntOffset as the packed Long that their value classes hold.
val IntSize.packedValue: Long get() = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
fun IntSize.Companion.unpackX(packed: Long): Int = (packed shr 32).toInt()
/**
 * Masking and then toInt keeps the low word's sign: a height of -1, stored as 0xffffffff, comes
 * back as -1.
 */
fun IntSize.Companion.unpackY(packed: Long): Int = (packed and 0xffffffffL).toInt()
fun IntSize.Companion.create(packed: Long): Long = packed
fun IntSize.Companion.box(packed: Long): IntSize = IntSize(unpackX(packed), unpackY(packed))
fun IntOffset.Companion.create(packed: Long): Long = packed
fun IntOffset.Companion.box(packed: Long): IntOffset = IntOffset((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
