/*
 * Builds a horizontal, vertically centred row of fixed-size avatar views, either pictures or
 * initials. Each avatar after the first is pulled into the previous one's space by a negative
 * start margin.
 */
package common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of round avatars, each overlapping the one before it: loaded pictures, or the initials of
 * a person without a picture.
 */
class AvatarsLayout(context: Context) : LinearLayout(context) {

    /**
     * Pixels are the dp constants times the display density, truncated; at density 2.0 an avatar
     * is 64 px and the overlap is 16 px.
     */
    private val size = (AVATAR_SIZE_DP * resources.displayMetrics.density).toInt()
    private val overlap = (OVERLAP_DP * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** Adds a grey circle showing the initials. */
    fun addImageWithInitials(initials: String) {
        val circle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.LTGRAY)
        }
        // The initials are shown exactly as passed, in white, centred on the grey oval.
        addAvatar(TextView(context).apply {
            text = initials
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = circle
        })
    }

    /** Adds a loaded picture (already cut to a circle). */
    fun addImage(image: Drawable) {
        addAvatar(ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageDrawable(image)
        })
    }

    private fun addAvatar(view: View) {
        // Every avatar gets the same square size, so pictures and initials line up in one row.
        val params = LayoutParams(size, size)
        // Every avatar after the first slides under the previous one.
        if (childCount > 0) params.marginStart = -overlap
        // The view is appended at the end, so avatars appear in the order they were added.
        addView(view, params)
    }

    private companion object {
        const val AVATAR_SIZE_DP = 32
        const val OVERLAP_DP = 8
    }
}
