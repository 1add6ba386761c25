/*
 * Draws a row of table cells in place of the spanned text, as a ReplacementSpan. On draw, when the
 * row width from TextMeasure changes, it builds one StaticLayout per cell, each with an equal
 * share of the width minus padding. getSize then makes the line tall enough for the tallest layout
 * plus padding. Borders and the highlight are filled rects. Cells that hold CallbackSpan drawables
 * rebuild their layout and call the listener when those drawables invalidate.
 */
package o

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ReplacementSpan

class CellSpan(
        private val style: CellStyle,
        private val cells: List<Cell>,
        private val fakeBold: Boolean,
        private val highlight: Boolean
) : ReplacementSpan() {

    /**
     * Shared scratch rect, reset before each fill.
     */
    private val rect: Rect = Rect()
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val layouts: MutableList<Layout> = ArrayList(cells.size)
    private val textPaint: TextPaint = TextPaint()

    /**
     * Stays 0 until the first draw measures the row, so getSize reports zero width until then.
     */
    private var width = 0
    private var maxHeight = 0
    internal var listener: RedrawListener? = null

    override fun getSize(paint: Paint?, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (layouts.size > 0 && fm != null) {
            var height = 0
            layouts.forEach {
                if (it.height > height) {
                    height = it.height
                }
            }
            maxHeight = height
            // The whole row sits above the baseline. For example, a tallest layout of 40 with
            // padding 8 gives an ascent of -56 and a descent of 0.
            fm.ascent = -(height + (style.padding shl 1))
            fm.descent = 0

            fm.top = fm.ascent
            fm.bottom = 0
        }
        return width
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val measure = TextMeasure.measure(canvas, text)

        // Layouts are rebuilt only when the measured width changes. For example, width 300 with 3
        // cells and padding 8 gives layouts 84 wide.
        if (width != measure) {
            width = measure
            if (paint is TextPaint) {
                textPaint.set(paint)
            } else {
                textPaint.set(paint)
            }
            textPaint.isFakeBoldText = fakeBold
            // Adding .5f rounds to the nearest pixel instead of truncating.
            val maxWidth = (width.toFloat() / cells.size + .5f).toInt()
            val padWidth = style.padding shl 1
            layouts.clear()
            cells.indices.forEach { addLayout(it, maxWidth - padWidth, cells[it]) }
        }

        val padding = style.padding
        val runs = layouts.size
        val maxWidth = (width.toFloat() / runs + .5f).toInt()
        // This is the rounding remainder, not padding. Width 302 over 3 runs gives 101 - 100 = 1,
        // which pulls the last right border back inside the row.
        val padWidth = maxWidth - width / runs
        if (!fakeBold && highlight) {
            fillPaint.color = 0x16000000 or (fillPaint.color and 0xffffff)
            fillPaint.style = Paint.Style.FILL
        } else {
            fillPaint.color = 0
            fillPaint.style = Paint.Style.FILL
        }
        // A colour of 0 means no background is painted.
        if (fillPaint.color != 0) {
            val save = canvas.save()
            try {
                rect.set(0, 0, width, bottom - top)
                canvas.translate(x, top.toFloat())
                canvas.drawRect(rect, fillPaint)
            } finally {
                canvas.restoreToCount(save)
            }
        }
        fillPaint.set(paint)
        // Borders use the text paint's RGB at alpha 0x4b.
        fillPaint.color = 0x4b000000 or (fillPaint.color and 0xffffff)
        fillPaint.style = Paint.Style.FILL
        var borderWidth = style.borderWidth
        // A borderWidth of -1 means the paint's stroke width, rounded.
        if (borderWidth == -1) {
            borderWidth = (fillPaint.strokeWidth + .5f).toInt()
        }
        val borderWidthHalf = borderWidth shr 1
        // A quarter of the spare line height shifts the text down. For example, a line of 80 with
        // maxHeight 56 gives 6.
        val verticalAdd = (bottom - top - maxHeight) / 4
        // The top border is drawn only when a TagSpan starts exactly at this range. Vertical
        // borders then start below it.
        val drawTop = if (borderWidth > 0) {
            val spans = (text as Spanned).getSpans(start, end, TagSpan::class.java)
            if (spans != null && spans.isNotEmpty() && text is Spanned && text.getSpanStart(spans[0]) == start) {
                val drawTop = top
                rect.set(x.toInt(), drawTop, width, drawTop + borderWidth)
                canvas.drawRect(rect, fillPaint)
                true
            } else {
                false
            }
        } else {
            false
        }
        if (borderWidth > 0) {
            rect.set(x.toInt(), bottom - borderWidth, width, bottom)
            canvas.drawRect(rect, fillPaint)
        }

        val drawTopDel = if (drawTop) borderWidth else 0
        val drawBottom = bottom - top - borderWidth
        var actualHeight = 0
        layouts.indices.forEach {
            val layout = layouts[it]
            val save = canvas.save()
            try {
                // Each cell starts at its index times the rounded cell width.
                canvas.translate(x + (it * maxWidth), top.toFloat())
                if (borderWidth > 0) {
                    if (it == 0) {
                        rect.set(0, drawTopDel, borderWidth, drawBottom)
                    } else {
                        // Inner borders straddle the boundary between two cells. The first cell's
                        // left border lies fully inside it.
                        rect.set(-borderWidthHalf, drawTopDel, borderWidthHalf, drawBottom)
                    }
                    canvas.drawRect(rect, fillPaint)
                    if (it == runs - 1) {
                        rect.set(maxWidth - borderWidth - padWidth, drawTopDel, maxWidth - padWidth, drawBottom)
                        canvas.drawRect(rect, fillPaint)
                    }
                }
                // The text is inset by padding on the left and by padding plus the vertical shift
                // on top.
                canvas.translate(padding.toFloat(), (padding + verticalAdd).toFloat())
                layout.draw(canvas)
                if (layout.height > actualHeight) {
                    actualHeight = layout.height
                }
            } finally {
                canvas.restoreToCount(save)
            }
        }
        // getSize used maxHeight for the line metrics. If the drawn layouts are a different
        // height, the listener is asked to redraw so the line is measured again.
        if (maxHeight != actualHeight) {
            listener?.onRedraw()
        }
    }

    /**
     * Inserts the layout at index, which keeps layouts in cell order. The runnable rebuilds only
     * this cell's layout at the same width, and does nothing while no listener is set.
     */
    private fun addLayout(index: Int, width: Int, cell: Cell) {
        val runnable = Runnable {
            listener?.let {
                layouts.removeAt(index)
                addLayout(index, width, cell)
                it.onRedraw()
            }
        }
        // The text needs to be Spannable for registration and for CallbackSpan lookup, so plain
        // text is wrapped.
        val text = (if (cell.text is Spannable) {
            cell.text
        } else {
            SpannableString(cell.text)
        }) as Spannable

        val layout = StaticLayout(
                text,
                textPaint,
                width,
                when (cell.alignment) {
                    // Alignment 1 centres the cell, 2 aligns it opposite, and any other value
                    // aligns it normally.
                    1 -> {
                        Layout.Alignment.ALIGN_CENTER
                    }
                    2 -> {
                        Layout.Alignment.ALIGN_OPPOSITE
                    }
                    else -> {
                        Layout.Alignment.ALIGN_NORMAL
                    }
                },
                1f,
                0f,
                false
        )
        SpanLayoutRegistry.register(text, layout)
        attachRedraw(text, runnable)
        layouts.add(index, layout)
    }

    /**
     * Only holders with no callback get this one, so a callback that is already attached stays in
     * place.
     */
    private fun attachRedraw(text: Spannable, runnable: Runnable) {
        val spans = text.getSpans(0, text.length, CallbackSpan::class.java)
        if (spans != null && spans.isNotEmpty()) {
            spans.forEach {
                val callbackHolder = it.callbackHolder
                if (callbackHolder.getCallback() == null) {
                    callbackHolder.attachCallback(RunnableDrawableCallback(runnable))
                }
            }
        }
    }

    interface RedrawListener {
        fun onRedraw()
    }

    class Cell(
            val alignment: Int,
            val text: CharSequence
    ) {
        override fun toString(): String {
            return "Cell{" +
                    "alignment=" + alignment +
                    ", text=" + text +
                    '}'
        }
    }

    /**
     * Ignores every drawable callback, so subclasses override only what they need.
     */
    abstract class BaseDrawableCallback : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        }
    }
}
