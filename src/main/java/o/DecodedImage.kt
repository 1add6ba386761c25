/*
 * Pairs a decoded drawable with a flag saying whether it was sampled, and compares instances by
 * both values.
 */
package o

import android.graphics.drawable.Drawable

class DecodedImage(
    @JvmField val drawable: Drawable,
    @JvmField val isSampled: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DecodedImage && drawable == other.drawable && isSampled == other.isSampled
    }

    override fun hashCode(): Int {
        // Combines both fields in the same way equals compares them, so equal instances hash
        // alike.
        return drawable.hashCode() * 31 + isSampled.hashCode()
    }
}
