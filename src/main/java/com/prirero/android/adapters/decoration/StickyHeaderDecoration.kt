package com.prirero.android.adapters.decoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockType

/**
 * Keeps the list header of the section shown at the top of the list: once a header block scrolls
 * off, its view is drawn over the top of the list until the next header pushes it away.
 */
class StickyHeaderDecoration(private val adapter: BlocksListRecyclerAdapter?) : RecyclerView.ItemDecoration() {

    private fun isHeader(position: Int): Boolean {
        val blocks = adapter?.list ?: return false
        return position in blocks.indices && blocks[position].blockType == BlockType.LIST_HEADER
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(top)
        if (topPosition == RecyclerView.NO_POSITION) {
            return
        }
        // The header of the section of the top item.
        var headerPosition = topPosition
        while (headerPosition >= 0 && !isHeader(headerPosition)) {
            headerPosition--
        }
        if (headerPosition < 0) {
            return
        }
        // Only a header still laid out can be drawn; once recycled the list shows without it.
        val header: View = parent.findViewHolderForAdapterPosition(headerPosition)?.itemView ?: return
        if (header.top >= 0) {
            return
        }
        // The next header pushes this one up as it arrives.
        var offset = 0
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (isHeader(parent.getChildAdapterPosition(child)) && child.top < header.height) {
                offset = child.top - header.height
                break
            }
        }
        canvas.save()
        canvas.translate(header.left.toFloat(), offset.toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
