/*
 * Draws a row of page dots centred horizontally in a RecyclerView's top padding. It paints one
 * gray dot per page, then a white dot over the page that holds the first visible item. A page is
 * the first item alone and then each group of four, so the dot count and the active index use the
 * same grouping.
 */
package common

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class PageDotsDecoration : RecyclerView.ItemDecoration() {

    /**
     * Spacing and radius are 4 dp truncated to whole pixels using the system display density; at
     * density 2 both are 8 px.
     */
    private var spacing = (4 * Resources.getSystem().displayMetrics.density).toInt()
    private val radius = (4 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    private val grayPaint = Paint()
    private val whitePaint = Paint()

    init {
        val strokeWidth = (1 * Resources.getSystem().displayMetrics.density).toInt().toFloat()

        grayPaint.strokeCap = Paint.Cap.ROUND
        grayPaint.strokeWidth = strokeWidth
        grayPaint.style = Paint.Style.FILL
        grayPaint.isAntiAlias = true
        grayPaint.color = Color.GRAY

        whitePaint.strokeCap = Paint.Cap.ROUND
        whitePaint.strokeWidth = strokeWidth
        whitePaint.style = Paint.Style.FILL
        whitePaint.isAntiAlias = true
        whitePaint.color = Color.WHITE
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter ?: return
        // One dot for the first item plus one for each started group of four after it
        val numDots = (adapter.itemCount - 1) / 4 + min(1, (adapter.itemCount - 1) % 4) + 1
        // With density 2 and three dots, totalWidth = 2 * 8 + 8 * 2 * 3 = 64 px. An empty adapter
        // gives numDots = 0 + (-1) + 1 = 0, so nothing is drawn.
        val totalWidth = (numDots - 1).coerceAtLeast(0) * spacing + radius * 2 * numDots
        val firstLeft: Float = (parent.width - totalWidth) / 2f
        val cy = parent.paddingTop / 2f
        val delta: Float = radius * 2
        var cx = firstLeft + radius
        val inActiveCircleSpacing: Float = spacing.toFloat()
        for (i in 0 until numDots) {
            c.drawCircle(cx, cy, radius, grayPaint)
            cx += delta + inActiveCircleSpacing
        }
        // GridLayoutManager is a LinearLayoutManager, so both branches read the same position; any
        // other layout manager stops after the gray dots.
        val activePosition: Int = when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            else -> return
        }
        if (activePosition == RecyclerView.NO_POSITION) return
        // The white dot is drawn only while the first visible position has an attached view, and
        // it is painted after the gray row so it covers the matching dot.
        val activeChild: View? = parent.layoutManager?.findViewByPosition(activePosition)
        if (activeChild != null) {
            // Position 0 maps to dot 0, positions 1 to 4 to dot 1, and 5 to 8 to dot 2; e.g.
            // position 5 gives (5 - 1) / 4 + 1 = 2.
            val index: Int = if (activePosition == 0) {
                0
            } else {
                ((activePosition - 1) / 4) + 1
            }
            cx = firstLeft + radius + delta * index + inActiveCircleSpacing * index
            c.drawCircle(cx, cy, radius, whitePaint)
        }
    }
}
