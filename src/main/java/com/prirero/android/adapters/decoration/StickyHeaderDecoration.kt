/*
 * Draws a section header over the top of the list after the rows are drawn. onDrawOver finds the
 * section of the topmost row by walking back through the adapter's block list to the nearest
 * header block. A header that is still fully on screen is left to the list. Otherwise the laid-out
 * header view, or one bound here for a recycled header, is painted at the top and pushed up as the
 * next header arrives. The holder bound here is kept in detached between frames and released
 * through the adapter when another header takes over.
 */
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

    /**
     * False when there is no adapter or the position is out of range, which includes NO_POSITION
     * (-1) from a child that has no adapter position.
     */
    private fun isHeader(position: Int): Boolean {
        val blocks = adapter?.list ?: return false
        return position in blocks.indices && blocks[position].blockType == BlockType.LIST_HEADER
    }

    // The block and holder bound for a recycled header, kept while that header stays sticky so
    // drawing doesn't bind (and register) a new view every frame.
    private var detached: Pair<Any, RecyclerView.ViewHolder>? = null

    /**
     * Reuses the held holder while it belongs to the same block object (compared by identity).
     * Otherwise it creates a holder of the header's view type, hands the old holder to
     * onViewRecycled so its creator stops listening for changes, binds the new one and keeps it.
     * The view is then measured and laid out by hand, since it is never added to the list.
     */
    private fun detachedHeader(parent: RecyclerView, position: Int): View? {
        // parent.adapter is typed with a wildcard, so it is cast to take holders for
        // createViewHolder and bindViewHolder; without an adapter nothing is drawn.
        @Suppress("UNCHECKED_CAST")
        val recyclerAdapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return null
        val block: Any = adapter?.list?.get(position) ?: return null
        val holder = detached?.takeIf { it.first === block }?.second
            ?: recyclerAdapter.createViewHolder(parent, recyclerAdapter.getItemViewType(position)).also {
                detached?.let { old -> recyclerAdapter.onViewRecycled(old.second) }
                recyclerAdapter.bindViewHolder(it, position)
                detached = block to it
            }
        val view = holder.itemView
        // Example: list width 1080 with 16 padding on each side gives 1048, so the header is laid
        // out from x 16 to 1064 at its measured height.
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(parent.paddingLeft, 0, parent.paddingLeft + width, view.measuredHeight)
        return view
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The first laid-out child is the topmost row; an empty list draws nothing.
        val top = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(top)
        if (topPosition == RecyclerView.NO_POSITION) {
            return
        }
        // The header of the section of the top item.
        var headerPosition = topPosition
        // Example: top row at 7 with headers at 2 and 9 gives 2. When no header comes at or before
        // the top row, nothing is drawn.
        while (headerPosition >= 0 && !isHeader(headerPosition)) {
            headerPosition--
        }
        if (headerPosition < 0) {
            return
        }
        // A header still laid out is used as is; once recycled a view bound for it here is drawn.
        val laidOut: View? = parent.findViewHolderForAdapterPosition(headerPosition)?.itemView
        // A top of 0 or more means the header is fully visible in the list. A laid-out header that
        // is partly scrolled off is drawn again here over its own place.
        if (laidOut != null && laidOut.top >= 0) {
            return
        }
        val header: View = laidOut ?: detachedHeader(parent, headerPosition) ?: return
        // The next header pushes this one up as it arrives.
        var offset = 0
        // Starts at 1 to skip the top row. Example: header height 120 and the next header child at
        // top 80 give offset -40, so the sticky header's bottom meets the incoming one. At a top
        // of 120 or more the offset stays 0.
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (isHeader(parent.getChildAdapterPosition(child)) && child.top < header.height) {
                offset = child.top - header.height
                break
            }
        }
        // View.draw paints at the canvas origin, so the translation places the header. save and
        // restore keep that translation from carrying into later drawing.
        canvas.save()
        canvas.translate(header.left.toFloat(), offset.toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
