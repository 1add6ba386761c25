/*
 * Draws an Android Drawable through the SelectionHandleBase hooks. onStart attaches a
 * DrawableCallbackAdapter, makes the drawable visible and starts it if it is Animatable. onStop,
 * which onAbandon also calls, reverses those steps and detaches the callback. Invalidations raise
 * the frame state, and onDraw reads it, so each invalidation triggers a redraw. timeState is built
 * from DrawableClock.durationOf, and duration() reads it back.
 */
package o

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class DrawableRenderer(
    val drawable: Drawable
) : SelectionHandleBase(), HeightInfo {

    val frame = StateFactory.create(0, null)
    val timeState = StateFactory.create(TimeConverter.fromTicks(DrawableClock.durationOf(drawable)), null)

    /**
     * Lazy, so the same adapter instance is reused on every start; the adapter keeps a reference
     * back to this renderer.
     */
    private val callback by lazy { DrawableCallbackAdapter(this) }

    init {
        // Drawables report -1 when they have no intrinsic size, so initial bounds are set only
        // when both dimensions are known.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Start with the drawable's intrinsic size as its bounds.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun onStart() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onAbandon() {
        onStop()
    }

    override fun onStop() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 onto 0..255, so 0.5 gives 127.5 and rounds to 128. Out-of-range input such as
        // 1.2 gives 306, which is clamped to 255.
        drawable.alpha = (alpha * 0xFF).roundToInt().coerceIn(0..0xFF)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilterState?): Boolean {
        drawable.colorFilter = colorFilter?.colorFilter
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists from API 23, and its Boolean result is returned;
        // older versions report false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val value = when (layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            }
            drawable.setLayoutDirection(value)
        } else false
    }

    override fun onDraw(draw: DrawScopeHolder) {
        val canvas: DrawCanvas = draw.drawContext().canvas()
        // Reading the frame counter makes a redraw follow each invalidation.
        frame.value()
        // Bounds are reset on every draw so the drawable fills the current draw size, rounded to
        // whole pixels.
        drawable.setBounds(0, 0, TimeConverter.toWidth(draw.size()).roundToInt(), TimeConverter.toHeight(draw.size()).roundToInt())
        // Restoring in finally undoes any canvas changes the drawable makes, even if draw throws.
        try {
            canvas.save()
            drawable.draw(canvas.toNativeCanvas())
        } finally {
            canvas.restore()
        }
    }

    override fun duration(): Long {
        return timeState.value().duration
    }
}
