/*
 * Either hands back the drawable's own bitmap or renders into a new ARGB_8888 one. A bitmap taken
 * from a BitmapDrawable is still that drawable's, so the caller must not recycle or change it.
 */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** Turns a loaded drawable into a bitmap, for views that take bitmaps. */
object DrawableBitmapConverter {

    /**
     * A bitmap drawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (1 by 1 when it has none, as a color drawable does).
     */
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so both sides are raised to at least 1.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // setBounds changes the drawable's own bounds, and they stay set after drawing.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
