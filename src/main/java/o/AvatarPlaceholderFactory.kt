/*
 * Draws a letter avatar as a Drawable. The Builder collects the shape, size, border and optional
 * fill color, and initials() creates the drawable with the chosen colors. draw sizes the letters
 * from the current bounds on every call, so they scale with the view. The intrinsic size comes
 * from the Builder and stays -1 unless withSize was called.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The avatar of a person without a photo: a few letters on a disc (or a rectangle). Made by its
 * Builder: with a fill color the letters take the given color, else the shape does and the
 * letters are white.
 */
class AvatarPlaceholderFactory private constructor(
    private val text: String,
    private val shapeColor: Int,
    private val textColor: Int,
    private val round: Boolean,
    private val borderWidth: Float,
    private val size: Int,
) : Drawable() {

    /**
     * Colors are fixed at construction; afterwards only the alpha and the shape's color filter
     * change.
     */
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = shapeColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The border is always white and is drawn as a stroke along the shape's edge.
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = borderWidth
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        if (round) {
            // Taking the radius from the shorter side keeps the circle inside bounds that are not
            // square. The ring is inset by half its stroke width, so the stroke ends at the disc's
            // edge.
            val radius = minOf(rect.width(), rect.height()) / 2f
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, shapePaint)
            if (borderWidth > 0) canvas.drawCircle(rect.centerX(), rect.centerY(), radius - borderWidth / 2, borderPaint)
        } else {
            canvas.drawRect(rect, shapePaint)
            if (borderWidth > 0) canvas.drawRect(rect, borderPaint)
        }
        // Letters are 40% of the shorter side: 48px bounds give 48 / 2.5 = 19.2px text.
        textPaint.textSize = minOf(rect.width(), rect.height()) / 2.5f
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centered vertically.
        val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, rect.centerX(), baseline, textPaint)
    }

    /**
     * Stays -1 unless withSize was called, which tells layout that the drawable has no intrinsic
     * size.
     */
    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    /**
     * Alpha reaches the shape and the letters only; the border paint keeps its own alpha.
     */
    override fun setAlpha(alpha: Int) {
        shapePaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    /**
     * The filter reaches only the shape; the letters and the border keep their colors.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        shapePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reported as translucent whatever the shape or alpha.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /** Sets the shape, size, border and colors, then makes the avatar for the letters. */
    class Builder {
        private var round = false
        private var borderWidth = 0f
        /**
         * -1 means no intrinsic size until withSize sets one.
         */
        private var size = -1
        /**
         * Null until fillColor is called; it decides which color in initials goes to the shape and
         * which to the letters.
         */
        private var fillColor: Int? = null

        /** A disc rather than a rectangle. */
        fun withShape() = apply { round = true }

        /**
         * Same as withShape.
         */
        fun rounded() = apply { round = true }

        /** The size avatars are drawn at when nothing else sizes them (48dp). */
        fun withSize() = apply { size = (48 * android.content.res.Resources.getSystem().displayMetrics.density).toInt() }

        /** A thin white ring around the shape. */
        fun withBorder() = apply { borderWidth = 2 * android.content.res.Resources.getSystem().displayMetrics.density }

        /** The theme the avatar is shown in; the colors come with the letters. */
        fun withBackground(theme: Any?) = apply { }

        /** The shape's color; the letters then take the color given with them. */
        fun fillColor(color: Int) = apply { fillColor = color }

        /** Ends the settings; the avatar is made by initials(). */
        fun build() = this

        /** The avatar for the letters: on the fill color in the given color, or in white on it. */
        fun initials(text: String?, color: Int): AvatarPlaceholderFactory {
            val fill = fillColor
            // With fillColor(blue), initials("AB", red) draws red letters on blue; without a fill
            // color it draws white letters on red.
            return if (fill != null) {
                // A null text becomes empty, so only the shape is drawn.
                AvatarPlaceholderFactory(text ?: "", fill, color, round, borderWidth, size)
            } else {
                AvatarPlaceholderFactory(text ?: "", color, Color.WHITE, round, borderWidth, size)
            }
        }

        /**
         * withText and build(text, color) both just call initials.
         */
        fun withText(text: String?, color: Int): AvatarPlaceholderFactory = initials(text, color)

        fun build(text: String?, color: Int): AvatarPlaceholderFactory = initials(text, color)
    }

    companion object {
        /**
         * Gives Java callers a static builder() method.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
