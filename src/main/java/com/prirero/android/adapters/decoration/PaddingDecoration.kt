/*
 * Sets every item's offsets from three pixel values, based only on its position in the list.
 */
package com.prirero.android.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list: frontPadding on both sides of every item, endPadding above the first item and
 * below the last, and betweenItemPadding between items (in pixels).
 */
class PaddingDecoration(
    private val frontPadding: Int,
    private val endPadding: Int,
    private val betweenItemPadding: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items without an adapter position get no offsets from this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val count = state.itemCount
        outRect.left = frontPadding
        outRect.right = frontPadding
        // Neighbours each give half the gap, so two items sit betweenItemPadding apart; an odd
        // value loses a pixel in the division, so 5 gives 2 + 2 = 4.
        outRect.top = if (position == 0) endPadding else betweenItemPadding / 2
        // A single item is both first and last, so it gets endPadding above and below.
        outRect.bottom = if (position == count - 1) endPadding else betweenItemPadding / 2
    }
}
