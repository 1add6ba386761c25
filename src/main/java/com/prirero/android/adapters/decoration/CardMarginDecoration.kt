/*
 * Adds a margin on all four sides of blocks whose uiInfo marks them elevated, reading the blocks
 * from the adapter's list; other blocks, and rows without a valid position, get nothing.
 */
package com.prirero.android.adapters.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter

/** Gives elevated (card) blocks room for their shadow: 4dp around them. */
class CardMarginDecoration(private val adapter: BlocksListRecyclerAdapter?) : RecyclerView.ItemDecoration() {

    /**
     * Uses the system's display density rather than a context's: at density 3 the margin is 12
     * pixels.
     */
    private val margin = (4 * Resources.getSystem().displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val blocks = adapter?.list ?: return
        // Positions outside the list are skipped, so blocks[position] never goes out of range.
        if (position == RecyclerView.NO_POSITION || position >= blocks.size) {
            return
        }
        if (blocks[position].uiInfo?.isElevated == true) {
            outRect.left += margin
            outRect.right += margin
            outRect.top += margin
            outRect.bottom += margin
        }
    }
}
