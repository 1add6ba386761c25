package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.abs

/** Makes the round placeholder of a person without a photo: their initials on a colored disc. */
class InitialsDrawableFactory private constructor() {

    fun create(initials: String): Drawable = InitialsDrawable(initials, PALETTE[abs(initials.hashCode()) % PALETTE.size])

    private class InitialsDrawable(private val text: String, color: Int) : Drawable() {
        private val disc = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val radius = minOf(b.width(), b.height()) / 2f
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, disc)
            letters.textSize = radius * 0.8f
            val baseline = b.exactCenterY() - (letters.descent() + letters.ascent()) / 2
            canvas.drawText(text, b.exactCenterX(), baseline, letters)
        }

        override fun setAlpha(alpha: Int) {
            disc.alpha = alpha
            letters.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            disc.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        private val PALETTE = intArrayOf(
            0xFFE57373.toInt(), 0xFF64B5F6.toInt(), 0xFF81C784.toInt(), 0xFFFFB74D.toInt(),
            0xFFBA68C8.toInt(), 0xFF4DB6AC.toInt(), 0xFF7986CB.toInt(), 0xFFA1887F.toInt(),
        )

        @JvmStatic
        val instance = InitialsDrawableFactory()
    }
}
