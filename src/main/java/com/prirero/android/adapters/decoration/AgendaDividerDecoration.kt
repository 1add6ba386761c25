/*
 * Draws a thin rule under every agenda row except the last. getItemOffsets reserves its height
 * below each such row, and onDraw paints into that gap; both skip rows that have no adapter
 * position.
 */
package com.prirero.android.adapters.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A hairline between the rows of an agenda day, inset 16dp from the left. */
class AgendaDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    /**
     * At least one pixel: a density of 0.75 gives 0, which is raised to 1, and a density of 2.625
     * gives 2.
     */
    private val height = maxOf(1, density.toInt())
    /**
     * 16dp in pixels, truncated: at density 2.625 that is 42.
     */
    private val inset = (16 * density).toInt()
    private val paint = Paint().apply {
        color = 0x1F000000
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The last row, at position itemCount - 1, gets no space, so no line closes the list.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) {
                continue
            }
            // Adding translationY keeps the line under its row while the row moves in an
            // animation.
            val top = child.bottom + child.translationY
            canvas.drawRect((child.left + inset).toFloat(), top, child.right.toFloat(), top + height, paint)
        }
    }
}
