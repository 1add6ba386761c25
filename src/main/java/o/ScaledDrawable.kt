/*
 * Draws a wrapped drawable scaled to fit or fill this drawable's bounds, following a Coil `Scale`,
 * and centered in those bounds. `onBoundsChange` computes a translation and a multiplier from the
 * child's intrinsic size and the new bounds. `draw` applies them to the canvas before drawing the
 * child. Alpha, color filter, tint, level, state and animation calls go straight to the child, and
 * the child's invalidate and schedule requests are passed back out through this drawable.
 */
package o

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import coil.size.Scale
import kotlin.math.roundToInt
import coil.decode.DecodeUtils

class ScaledDrawable(private val child: Drawable, private val scale: Scale) : Drawable(), Drawable.Callback, Animatable {

    init {
        // Making this the child's callback sends the child's invalidate and schedule requests
        // through the three forwarding overrides below.
        child.callback = this
    }

    /**
     * Transform cached by `onBoundsChange` for `draw`; the defaults leave the child untransformed
     * until bounds are set.
     */
    private var offsetX = 0.0f
    private var offsetY = 0.0f
    private var drawScale = 1.0f

    override fun draw(canvas: Canvas) {
        // Restoring in `finally` stops the translate and scale from affecting later drawing on the
        // same canvas, even if the child's draw throws.
        val saveCount = canvas.save()
        try {
            canvas.translate(offsetX, offsetY)
            canvas.scale(drawScale, drawScale)
            child.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getAlpha() = child.alpha

    override fun setAlpha(alpha: Int) { child.alpha = alpha }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = child.opacity

    override fun getColorFilter() = child.colorFilter

    override fun setColorFilter(colorFilter: ColorFilter?) { child.colorFilter = colorFilter }

    override fun onBoundsChange(bounds: Rect) {
        val srcWidth = child.intrinsicWidth
        val srcHeight = child.intrinsicHeight
        // A child with no usable intrinsic size cannot be scaled by ratio, so it takes the whole
        // bounds and the transform is reset.
        if (srcWidth <= 0 || srcHeight <= 0) {
            child.bounds = bounds
            offsetX = 0.0f
            offsetY = 0.0f
            drawScale = 1.0f
            return
        }

        val dstWidth = bounds.width()
        val dstHeight = bounds.height()
        // For a 100x50 child in 200x200 bounds, FIT picks min(2, 4) = 2 and FILL picks max(2, 4) =
        // 4.
        val scale = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)

        // With FIT at 2, dx = (200 - 200) / 2 = 0 and dy = (200 - 100) / 2 = 50. With FILL at 4,
        // dx = -100, so the overflow is cut evenly on both sides.
        val dx = ((dstWidth - srcWidth * scale) / 2.0).roundToInt()
        val dy = ((dstHeight - srcHeight * scale) / 2.0).roundToInt()
        // The child stays at its natural size at the origin, and the canvas transform does all the
        // resizing.
        child.setBounds(0, 0, srcWidth, srcHeight)

        // The bounds origin and centering margin are applied as a canvas translation in draw,
        // before the scale.
        offsetX = (bounds.left + dx).toFloat()
        offsetY = (bounds.top + dy).toFloat()
        drawScale = scale.toFloat()
    }

    override fun onLevelChange(level: Int) = child.setLevel(level)

    override fun onStateChange(state: IntArray) = child.setState(state)

    override fun getIntrinsicWidth() = child.intrinsicWidth

    override fun getIntrinsicHeight() = child.intrinsicHeight

    /**
     * The child's scheduling and invalidation are rerouted to this drawable's own callback, so the
     * host sees them as coming from this wrapper.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) { unscheduleSelf(what) }

    override fun invalidateDrawable(who: Drawable) { invalidateSelf() }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) { scheduleSelf(what, time) }

    override fun setTint(color: Int) = child.setTint(color)

    override fun setTintList(tint: ColorStateList?) = child.setTintList(tint)

    override fun setTintMode(tintMode: PorterDuff.Mode?) = child.setTintMode(tintMode)

    override fun setTintBlendMode(blendMode: BlendMode?) = child.setTintBlendMode(blendMode)

    /**
     * For a child that is not `Animatable`, `isRunning` reports false and `start`/`stop` do
     * nothing.
     */
    override fun isRunning() = child.let { it is Animatable && it.isRunning }

    override fun start() { child.let { if (it is Animatable) it.start() } }

    override fun stop() { child.let { if (it is Animatable) it.stop() } }
}
