/*
 * Draws one anti-aliased circle with a single Paint. Alpha and colour filter changes go to that
 * Paint and trigger a redraw.
 */
package o

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The unread marker of a message row: a filled dot centred in the view's bounds.
 */
class OrbDrawable @JvmOverloads constructor(color: Int = DEFAULT_COLOR) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun draw(canvas: Canvas) {
        // Half the shorter side keeps the dot round and inside bounds that are not square: bounds
        // of 40 by 20 px give a radius of 10 px.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * 10 dp converted with the system display density and truncated toward zero: at density 2.0
     * the width is 20 px.
     */
    override fun getIntrinsicWidth(): Int = (DOT_SIZE_DP * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

    override fun getIntrinsicHeight(): Int = intrinsicWidth

    companion object {
        private const val DEFAULT_COLOR = 0xFF2196F3.toInt()
        private const val DOT_SIZE_DP = 10
    }
}
