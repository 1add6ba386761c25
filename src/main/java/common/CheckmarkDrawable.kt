/*
 * Draws three indicator shapes straight onto a canvas, each with its own anti-aliased paint,
 * scaled to the shorter side of its bounds and centred. They are a check mark on a circle, a
 * state-driven variant of it and a chevron. The stateful variant only switches whether the check
 * mark is drawn, following the view's checked, selected or activated state.
 */
package common

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A check mark over a filled circle. A null colour leaves that part undrawn.
 */
open class CheckmarkDrawable(private val checkColor: Int?, private val backgroundColor: Int?) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Whether the check mark is drawn in the current state. */
    protected open val showsCheck: Boolean
        get() = true

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Using the shorter side keeps the shapes round and inside the bounds; for 100×60 bounds
        // the size is 60, so the circle has radius 30 and the stroke is 6 wide.
        val size = minOf(b.width(), b.height()).toFloat()
        if (backgroundColor != null) {
            // One paint serves both the fill and the stroke, so each branch sets its own style and
            // colour before drawing.
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), size / 2, paint)
        }
        if (checkColor != null && showsCheck) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = size / 10
            paint.strokeCap = Paint.Cap.ROUND
            paint.color = checkColor
            // left and top mark the corner of a square of side size centred in the bounds. The
            // path points are fractions of that square, forming a short down stroke and a longer
            // up stroke.
            val left = b.exactCenterX() - size / 2
            val top = b.exactCenterY() - size / 2
            val path = Path()
            path.moveTo(left + size * 0.27f, top + size * 0.52f)
            path.lineTo(left + size * 0.43f, top + size * 0.68f)
            path.lineTo(left + size * 0.74f, top + size * 0.36f)
            canvas.drawPath(path, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/**
 * A [CheckmarkDrawable] that shows its check mark only while the view is checked, selected or
 * activated; the circle is always drawn.
 */
class CheckmarkStateDrawable(checkColor: Int?, backgroundColor: Int?) : CheckmarkDrawable(checkColor, backgroundColor) {
    private var checked = false

    override val showsCheck: Boolean
        get() = checked

    /**
     * Returning true makes the view pass its drawable state here; without it onStateChange would
     * never be called.
     */
    override fun isStateful(): Boolean = true

    override fun onStateChange(state: IntArray): Boolean {
        val now = state.any {
            it == android.R.attr.state_checked || it == android.R.attr.state_selected || it == android.R.attr.state_activated
        }
        // Returning false when nothing changed spares the view a redraw.
        if (now == checked) return false
        checked = now
        invalidateSelf()
        return true
    }
}

/**
 * A downward chevron, the indicator of an expandable group. A null colour draws nothing.
 */
class ExpanderDrawable(private val color: Int?) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        if (color == null) return
        val b = bounds
        val size = minOf(b.width(), b.height()).toFloat()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size / 10
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        // With size 40 the two lines meet 6 px below the centre and end 12 px to the left and
        // right, 6 px above it. That gives a chevron 24 wide and 12 high with a 4 px stroke.
        canvas.drawLine(cx - size * 0.3f, cy - size * 0.15f, cx, cy + size * 0.15f, paint)
        canvas.drawLine(cx, cy + size * 0.15f, cx + size * 0.3f, cy - size * 0.15f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
