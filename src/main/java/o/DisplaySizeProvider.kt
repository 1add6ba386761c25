/*
 * Supplies a square pixel size taken from the display metrics of its context. Two instances are
 * equal exactly when their contexts are equal.
 */
package o

import android.content.Context
import android.util.DisplayMetrics

class DisplaySizeProvider(private val context: Context) : SizeSource {
    override suspend fun size(): ResolvedSize {
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        // The larger display edge is used for both dimensions
        val abv = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val pixels: Dimension = Dimension.Pixels(abv)
        return ResolvedSize(pixels, pixels)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return other is DisplaySizeProvider && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
