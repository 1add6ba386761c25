/*
 * Sets an ImageView's image tint through ImageViewCompat, which also covers older platform
 * versions; null clears the tint.
 */
package common

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints the image of an [ImageView]. */
object ImageTinter {
    @JvmStatic
    fun setTint(view: ImageView, tint: ColorStateList?) {
        ImageViewCompat.setImageTintList(view, tint)
    }
}
