/*
 * Custom view that draws a rounded handle along its right edge and keeps a 0..1 position in step
 * with the attached RecyclerView. List scrolling sets the position from the scroll offset. Touches
 * set it from the touch y and jump the list to the matching adapter row. A scroll listener
 * registered in setRecyclerView links the two, and while the view is pressed, scroll updates are
 * ignored so the handle stays under the finger.
 */
package app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The fast scroller beside an indexed list: a handle that follows the list's scroll position and,
 * dragged or tapped, scrolls the list to the same share of its rows.
 */
class FastScrollerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private var recyclerView: RecyclerView? = null
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val handleRect = RectF()
    /**
     * The handle sizes (48 by 6 dp) are converted to pixels once, when the view is built.
     */
    private val handleHeight = dp(48f)
    private val handleWidth = dp(6f)

    /** Where the handle stands, from 0 (top) to 1 (bottom). */
    var handlePosition = 0f
        private set

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Skipped while pressed: the list scrolls because of the drag, and updating from its
            // offset would make the handle fight the finger.
            if (!isPressed) updateHandle(recyclerView)
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** Follows [recyclerView]'s scrolling (and stops following the one before). */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        // Unregistering first stops the old list from moving this handle after a swap; passing
        // null detaches completely.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
        // Syncs the handle at once instead of waiting for the first scroll.
        recyclerView?.let { updateHandle(it) }
    }

    fun setHandleColor(color: Int) {
        handlePaint.color = color
        invalidate()
    }

    private fun updateHandle(recyclerView: RecyclerView) {
        // The scroll range is content height minus visible height. For example, range 2000, extent
        // 500 and offset 750 give 750 / 1500 = 0.5. A list that fits on screen gives a range of 0
        // or less, so the handle stays at the top with no division by zero.
        val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        handlePosition = if (range <= 0) 0f else recyclerView.computeVerticalScrollOffset().toFloat() / range
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Travel is how far the handle's top can move; it is clamped at zero so a view shorter
        // than the handle still draws at the top. For example, height 648 px with a 48 px handle
        // puts position 0.5 at top 300.
        val travel = (height - handleHeight).coerceAtLeast(0f)
        val top = travel * handlePosition
        handleRect.set(width - handleWidth, top, width.toFloat(), top + handleHeight)
        // A corner radius of half the width rounds the ends fully.
        canvas.drawRoundRect(handleRect, handleWidth / 2, handleWidth / 2, handlePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Marks the view pressed, which suppresses scroll-listener updates until the
                // finger lifts or the gesture is cancelled.
                isPressed = true
                scrollListTo(event.y)
                // Consuming the down event is what makes the following move and up events arrive
                // here.
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Scrolls the list to the row at the share of its rows that [y] stands for. */
    fun scrollListTo(y: Float) {
        val list = recyclerView ?: return
        val count = list.adapter?.itemCount ?: 0
        // With no rows or an unmeasured view there is nothing to map, and y / height would not
        // give a usable share.
        if (count == 0 || height == 0) return
        handlePosition = (y / height).coerceIn(0f, 1f)
        // Multiplying by count − 1 maps 1.0 onto the last row. For example, 101 rows and a touch
        // at 30% of the height give row 30.
        val position = (handlePosition * (count - 1)).toInt()
        list.scrollToPosition(position)
        invalidate()
    }
}
