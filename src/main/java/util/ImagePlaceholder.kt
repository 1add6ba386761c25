package util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * What an image view shows while its image loads: a shape ([RECTANGLE] or [OVAL], as
 * GradientDrawable numbers them) filled with the color.
 */
class ImagePlaceholder(private val shape: Int, private val color: Int) {

    fun toDrawable(): Drawable = GradientDrawable().apply {
        shape = if (this@ImagePlaceholder.shape == OVAL) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        setColor(this@ImagePlaceholder.color)
    }

    companion object {
        const val RECTANGLE = 0
        const val OVAL = 1
    }
}
