/*
 * Paints a list divider under each block that hasDivider accepts. getItemOffsets and onDraw share
 * that one test, so the space reserved and the line drawn always match. A block gets no divider
 * when it is elevated, when it is last by the layout's count, when its position lies outside the
 * adapter's list, or when there is no adapter.
 */
package com.prirero.android.adapters.decoration

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc

/**
 * Draws the doc's list divider (its color and height in dp) under every block but the last; card
 * blocks, which have their own frame, get none.
 */
class DividerDecoration(
    private val adapter: BlocksListRecyclerAdapter?,
    divider: BlocksListNavDoc.ListDivider,
) : RecyclerView.ItemDecoration() {

    /**
     * dp to pixels with a floor of one: 0.5dp at density 2 gives 1, and 0.3dp at density 1 gives
     * 0, which is raised to 1.
     */
    private val height = maxOf(1, (divider.height * Resources.getSystem().displayMetrics.density).toInt())
    private val paint = Paint().apply {
        // Color.LTGRAY is passed as the default for a colour that ThemeHelper does not parse.
        color = ThemeHelper.instance.parseColorOrDefault(divider.color, Color.LTGRAY)
        style = Paint.Style.FILL
    }

    private fun hasDivider(position: Int, count: Int): Boolean {
        val blocks = adapter?.list ?: return false
        // Both bounds are checked: blocks.size guards the list lookup, and count - 1 leaves out
        // the last item as the layout counts it.
        if (position == RecyclerView.NO_POSITION || position >= blocks.size || position >= count - 1) {
            return false
        }
        return blocks[position].uiInfo?.isElevated != true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent.getChildAdapterPosition(view), state.itemCount)) {
            outRect.bottom += height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(parent.getChildAdapterPosition(child), state.itemCount)) {
                continue
            }
            // Adding translationY keeps the divider under a row while that row moves in an
            // animation.
            val top = child.bottom + child.translationY
            canvas.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + height, paint)
        }
    }
}
