/*
 * Draws up to three page titles of a ViewPager in one row and follows the pager as it scrolls.
 * setViewPager registers the view as the pager's page change listener. Each scroll or selection
 * callback updates currentPage and pageOffset, redraws, and then passes the same call on to the
 * listener given to setOnPageChangeListener. onDraw places the titles from those two fields, and
 * taps near either side move the pager one page. Titles and the page count are read from the
 * adapter on every draw, so nothing is drawn before setViewPager or while the adapter has no
 * pages.
 */
package com.prirero.android.ui.views.agenda

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Shows the title of the pager's current page in the middle, and the titles of the pages beside
 * it at the sides (tapping one goes to it), with an optional footer line under the titles.
 */
class TitlePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs), ViewPager.OnPageChangeListener {

    enum class IndicatorStyle { None, Triangle, Underline }

    private val density = resources.displayMetrics.density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 15f * density }
    private val footerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f * density }
    private var viewPager: ViewPager? = null
    /**
     * Gets each pager callback after this view has updated itself; null means the callbacks stop
     * here.
     */
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0
    /**
     * Fraction scrolled from currentPage towards the next page, as onPageScrolled reports it; set
     * back to 0 once a page is selected.
     */
    private var pageOffset = 0f
    /**
     * Serves both as the side titles' distance from the edges and as the space above and below the
     * text in onMeasure and onDraw.
     */
    private var titlePadding = 5f * density
    private var textColor = 0xFFAAAAAA.toInt()
    private var selectedColor = 0xFFFFFFFF.toInt()
    private var footerStyle = IndicatorStyle.Underline

    fun setViewPager(pager: ViewPager) {
        // Detaches from any earlier pager first; otherwise that pager's scrolls would keep moving
        // these titles too.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        // pageOffset keeps its last value here until the next scroll or selection callback resets
        // it.
        currentPage = pager.currentItem
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /** The space between a side title and the edge, in dp. */
    fun setTitlePadding(padding: Float) {
        titlePadding = padding * density
        invalidate()
    }

    fun setTextColor(color: Int) {
        textColor = color
        invalidate()
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setFooterColor(color: Int) {
        footerPaint.color = color
        invalidate()
    }

    fun setFooterIndicatorStyle(style: IndicatorStyle) {
        footerStyle = style
        invalidate()
    }

    private fun titleAt(position: Int): String =
        viewPager?.adapter?.getPageTitle(position)?.toString() ?: ""

    private fun pageCount(): Int = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textHeight = textPaint.descent() - textPaint.ascent()
        // The height holds the text line, titlePadding above and below it, four footer stroke
        // widths and the view's own padding. At density 2, for example, titlePadding adds 20 px
        // and the footer 16 px to the text height. The width is taken from the spec whatever its
        // mode.
        val height = (textHeight + 2 * titlePadding + footerPaint.strokeWidth * 4).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount()
        if (count == 0) {
            return
        }
        val width = width.toFloat()
        // ascent is negative, so subtracting it puts the baseline one ascent below the top padding
        // plus titlePadding.
        val baseline = paddingTop + titlePadding - textPaint.ascent()
        // The titles move with the pager: the current one leaves the middle by its offset.
        val shift = -pageOffset * width / 2
        // Only the previous, current and next titles are drawn, clamped to the adapter's range: on
        // page 0 the range is 0..1.
        for (position in maxOf(0, currentPage - 1)..minOf(count - 1, currentPage + 1)) {
            val title = titleAt(position)
            val textWidth = textPaint.measureText(title)
            // Neighbouring titles sit half a width apart. With width 400 and offset 0.5, shift is
            // -100, so the current title is centred at 100 and the next at 300. At offset 0 the
            // side titles would be centred on the edges; the clamp below pulls them in.
            val centre = width / 2 + (position - currentPage) * width / 2 + shift
            // Keeps a title at least titlePadding from both edges. maxOf stops the upper bound
            // from dropping below the lower one when the title is wider than the view, which would
            // make coerceIn throw.
            val left = (centre - textWidth / 2).coerceIn(titlePadding, maxOf(titlePadding, width - textWidth - titlePadding))
            // The highlight moves to the next title once the pager has scrolled halfway: at offset
            // 0.49 the current page is highlighted, at 0.5 the next one.
            textPaint.color = if (position == currentPage && pageOffset < 0.5f || position == currentPage + 1 && pageOffset >= 0.5f) {
                selectedColor
            } else {
                textColor
            }
            canvas.drawText(title, left, baseline, textPaint)
        }
        val bottom = height - paddingBottom.toFloat()
        when (footerStyle) {
            IndicatorStyle.None -> Unit
            IndicatorStyle.Underline -> {
                // The underline has the width of the current page's title and stays centred; it
                // does not move with the scroll.
                val titleWidth = textPaint.measureText(titleAt(currentPage))
                canvas.drawLine(width / 2 - titleWidth / 2, bottom - footerPaint.strokeWidth, width / 2 + titleWidth / 2, bottom - footerPaint.strokeWidth, footerPaint)
            }
            IndicatorStyle.Triangle -> {
                // Gives an upward triangle 12 dp wide and 6 dp high, with its base on the bottom
                // edge.
                val size = 6f * density
                val path = Path().apply {
                    moveTo(width / 2, bottom - size)
                    lineTo(width / 2 + size, bottom)
                    lineTo(width / 2 - size, bottom)
                    close()
                }
                canvas.drawPath(path, footerPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a pager, touches get the default View handling.
        val pager = viewPager ?: return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            // A tap on the left third goes back a page, on the right third forward.
            when {
                event.x < width / 3f && currentPage > 0 -> pager.currentItem = currentPage - 1
                event.x > width * 2 / 3f && currentPage < pageCount() - 1 -> pager.currentItem = currentPage + 1
                else -> performClick()
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
        // ACTION_UP handled above.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // position is the leftmost visible page, and positionOffset runs from 0 towards 1 as the
        // next page comes in.
        currentPage = position
        pageOffset = positionOffset
        invalidate()
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        // A selection ends any partial scroll, so the titles snap to their resting places.
        pageOffset = 0f
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Scroll state changes need no redraw; they are only passed on.
        listener?.onPageScrollStateChanged(state)
    }
}
