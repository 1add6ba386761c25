/*
 * Draws a thin line under every choice but the last. getItemOffsets reserves room below each row,
 * and onDraw paints the line into that gap.
 */
package com.prirero.android.models.block.common.select.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A hairline between the choices of a select block's sheet. */
class SelectBlockItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The density is truncated, with a floor of one pixel: a density of 2.75 gives 2 pixels, and
     * 0.75 gives 1.
     */
    private val height = maxOf(1, context.resources.displayMetrics.density.toInt())
    private val paint = Paint().apply { color = 0x1F000000 }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get a bottom offset and position 4 gets none; a view
        // without an adapter position gets none either.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val top = child.bottom.toFloat()
            canvas.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + height, paint)
        }
    }
}
