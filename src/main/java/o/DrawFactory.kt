// Compose's IntOffset packing (IntOffset.constructor-impl / box-impl, internal to the value class) under the
// names the decompiled lambdas call: x in the high 32 bits of the packed value, y in the low 32 bits.
package o

import androidx.compose.ui.unit.IntOffset

/**
 * fromBits passes the packed Long through. In createIcon, toInt keeps the low word's sign, so
 * 0x00000002FFFFFFFF gives x 2 and y -1.
 */
object DrawFactory {

    /** The packed value of an IntOffset, as given. */
    fun fromBits(bits: Long): Long = bits

    /** The IntOffset of a packed value. */
    fun createIcon(packed: Long): IntOffset = IntOffset((packed shr 32).toInt(), packed.toInt())
}
