package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape

/**
 * [ShapeDrawable] that displays a single piece of text on a background color
 * @property shape the [RectShape]
 * @property radius corner radius for rounded edges (RoundRectShape)
 * @property fixedWidth fixed width
 * @property fixedHeight fixed height
 * @property text characters of text to be drawn
 * @property textSize text paint size
 */
class TextShapeDrawable : ShapeDrawable {

    /**
     * Decides in draw() which outline the border follows: an oval, a rounded rect or a plain rect.
     */
    private val shape: RectShape
    private val radius: Float
    /**
     * A negative value (builder default -1) means the bounds size is used at draw time. It is also
     * the intrinsic size, and -1 there means none.
     */
    private val fixedWidth: Int
    private val fixedHeight: Int
    private val text: String
    /**
     * A negative value means half the smaller side, e.g. 100x80 gives 40.
     */
    private val textSize: Int

    /**
     * Text [Paint] to draw the text.
     */
    private val textPaint: Paint

    /**
     * Stroke [Paint] for painting the stroke.
     */
    private val strokePaint: Paint

    /**
     * Stroke width which will display a border around the shape if greater than `0`.
     */
    private val strokeWidth: Int

    /**
     * Factory class for building [TextShapeDrawable] instances.
     */
    class Builder private constructor() : Options, Shaper {

        internal var strokeWidth: Int = 0
        /**
         * -1 leaves the size to draw(), which derives it from width and height.
         */
        internal var textSize: Int = -1
        internal var rectShape: RectShape = RectShape()
        @JvmField
        var color: Int = Color.WHITE
        internal var text: String = ""
        internal var typeface: Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        internal var backgroundColor: Int = Color.GRAY
        /**
         * -1 for width or height means follow the bounds.
         */
        internal var width: Int = -1
        internal var height: Int = -1

        constructor(marker: Byte) : this()

        override fun width(width: Int): Options {
            this.width = width
            return this
        }

        override fun height(height: Int): Options {
            this.height = height
            return this
        }

        override fun largeText(): Options {
            // A fixed 39 replaces the size draw() would derive.
            textSize = 39
            return this
        }

        override fun textColor(color: Int): Options {
            this.color = color
            return this
        }

        override fun endConfig(): Shaper = this

        override fun beginConfig(): Options = this

        override fun thinStroke(): Options {
            // Any width above 0 makes draw() paint a border.
            strokeWidth = 2
            return this
        }

        override fun build(text: String, color: Int): TextShapeDrawable {
            // build always makes an oval and replaces any earlier shape.
            rectShape = OvalShape()
            backgroundColor = color
            this.text = text
            return TextShapeDrawable(this, 0)
        }
    }

    /**
     * The starting point for constructing a [TextShapeDrawable]
     */
    interface Shaper {
        /**
         * Start optional configuration.
         * @return [Options]
         */
        fun beginConfig(): Options

        /**
         * Builds an oval shape with the given text.
         * @param text The text to be displayed.
         * @param color The background color of the shape.
         * @return returns a [TextShapeDrawable]
         */
        fun build(text: String, color: Int): TextShapeDrawable
    }

    /**
     * Make optional configurations
     */
    interface Options {

        /**
         * Set the width. If not called, uses the bounds width.
         *
         * @param width The width (in pixels).
         * @return [Builder] for method chaining.
         */
        fun width(width: Int): Options

        /**
         * Set the height. If not called, uses the bounds height.
         *
         * @param height The height (in pixels).
         * @return [Builder] for method chaining.
         */
        fun height(height: Int): Options

        /**
         * Set the text size to a preset size of 39.
         *
         * @return [Builder] for method chaining.
         */
        fun largeText(): Options

        /**
         * Set the color of the text.
         *
         * @param color The color of the text.
         * @return [Builder] for method chaining.
         */
        fun textColor(color: Int): Options

        /**
         * Sets the border width to a preset thickness.
         *
         * @return [Builder] for method chaining.
         */
        fun thinStroke(): Options

        /**
         * End configuration, return to Shaper
         * @return [Shaper]
         */
        fun endConfig(): Shaper
    }

    internal constructor(builder: Builder, marker: Byte) : this(builder)

    /**
     * Creates a [TextShapeDrawable] instance from the constructor [builder].
     * @param builder the [TextShapeDrawable.Builder] to use to create
     * a new [TextShapeDrawable] instance
     * */
    private constructor(builder: Builder) : super(builder.rectShape) {
        // The same shape drives the inherited fill and the border choice in draw().
        shape = builder.rectShape
        radius = 0f
        fixedWidth = builder.width
        fixedHeight = builder.height
        text = builder.text
        textSize = builder.textSize
        textPaint = Paint()
        textPaint.color = builder.color
        textPaint.isAntiAlias = true
        textPaint.isFakeBoldText = false
        textPaint.style = Paint.Style.FILL
        textPaint.typeface = builder.typeface
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.strokeWidth = builder.strokeWidth.toFloat()
        strokeWidth = builder.strokeWidth
        strokePaint = Paint()
        // The border takes the text color, not the background color.
        strokePaint.color = builder.color
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()
        // paint is ShapeDrawable's fill paint, so this sets the background.
        paint.color = builder.backgroundColor
    }

    /**
     * Draws the shape, its border and the text to the [Canvas]
     * @param canvas the [Canvas] to draw on
     */
    override fun draw(canvas: Canvas) {
        // The fill comes first so the border and text land on top.
        super.draw(canvas)
        val r = bounds

        // draw border
        if (strokeWidth > 0) {
            val rect = RectF(bounds)
            // A stroke straddles its path, so an inset of half its width keeps it inside the
            // bounds. Width 2 insets 1 px; integer division makes width 3 inset 1 px as well.
            rect.inset((strokeWidth / 2).toFloat(), (strokeWidth / 2).toFloat())
            when (shape) {
                is OvalShape -> canvas.drawOval(rect, strokePaint)
                is RoundRectShape -> canvas.drawRoundRect(rect, radius, radius, strokePaint)
                else -> canvas.drawRect(rect, strokePaint)
            }
        }

        // draw text
        val count = canvas.save()
        // The text coordinates below are relative to the top-left corner of the bounds.
        canvas.translate(r.left.toFloat(), r.top.toFloat())
        val width = if (fixedWidth < 0) r.width() else fixedWidth
        val height = if (fixedHeight < 0) r.height() else fixedHeight
        val fontSize = if (textSize < 0) Math.min(width, height) / 2 else textSize
        textPaint.textSize = fontSize.toFloat()
        // ascent is negative, so subtracting (descent + ascent) / 2 centres the glyphs vertically
        // on height / 2.
        canvas.drawText(
            text, (width / 2).toFloat(), (height / 2 - (textPaint.descent() + textPaint.ascent()) / 2), textPaint
        )
        // Undoes the translate so later drawing on this canvas is unaffected.
        canvas.restoreToCount(count)
    }

    override fun setAlpha(alpha: Int) {
        // Alpha and the color filter apply only to textPaint, not to the background or the border.
        textPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        textPaint.colorFilter = cf
    }

    override fun getIntrinsicWidth(): Int {
        return fixedWidth
    }

    override fun getIntrinsicHeight(): Int {
        return fixedHeight
    }

    override fun getOpacity(): Int {
        // Reported as translucent whatever the colors are.
        return PixelFormat.TRANSLUCENT
    }
}
