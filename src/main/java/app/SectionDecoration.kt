/*
 * Draws sticky section headers in a RecyclerView without adding view types. getItemOffsets
 * reserves 32dp above the first row of each section. onDrawOver then paints the headers into that
 * space after the rows are drawn, moving each title with its row and pinning the current section's
 * title at the top. Both passes read titles through the sections cache, which the adapter fills
 * once per position, so stale entries would put old titles on moved rows.
 */
package app

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Color
import com.prirero.android.helpers.ContrastModeColor

/** An adapter whose rows come in titled sections. */
interface SectionedAdapter {
    /** Whether the row at [position] is the first of its section. */
    fun isSectionStart(position: Int): Boolean

    /** The title of the section of the row at [position]. */
    fun sectionTitle(position: Int): String?
}

/**
 * Draws a section's title above the first row of each section of a [SectionedAdapter] and keeps
 * the current section's title pinned at the top. The titles found are kept by position in
 * [sections]; whoever changes the rows (a search or filter) clears it.
 */
class SectionDecoration(private val adapter: SectionedAdapter) : RecyclerView.ItemDecoration() {

    /** The section titles by the position of the row that starts them. */
    val sections: MutableMap<Int, String> = HashMap()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }
    private val backgroundPaint = Paint()

    private fun titleAt(position: Int): String? {
        // A row that does not start a section never gets a title, even if a cached entry remains
        // for its position.
        if (!adapter.isSectionStart(position)) return null
        // Only non-null titles are cached, so a section start without a title asks the adapter
        // again on every call.
        return sections[position] ?: adapter.sectionTitle(position)?.also { sections[position] = it }
    }

    /**
     * Recomputed from the display density on every call; for example, 32dp is 64px at density 2.
     */
    private fun headerHeight(parent: RecyclerView): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, parent.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A row that reports NO_POSITION, such as one being removed, gets no header space.
        if (position != RecyclerView.NO_POSITION && titleAt(position) != null) {
            outRect.top = headerHeight(parent)
        } else {
            outRect.setEmpty()
        }
    }

    /**
     * Runs after the children are drawn, so headers cover the rows beneath them.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = headerHeight(parent)
        val metrics = parent.resources.displayMetrics
        // Text size and both colours are set again on every draw, so a change in the contrast
        // helper shows up on the next frame.
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
        val contrast = ServiceLocator.getContrastModeHelper()
        textPaint.color = contrast.getColor(ContrastModeColor.Foreground1, Color.BLACK)
        backgroundPaint.color = contrast.getColor(ContrastModeColor.Background1, Color.rgb(0xF3, 0xF3, 0xF3))
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val title = titleAt(position)
            if (title != null) {
                // The header sits directly above its row, in the reserved offset; for example, a
                // row with top 100px and a 64px header draws it at 36px.
                val top = child.top - height
                // Clamping at 0 keeps a header fully visible while its row scrolls up near the
                // top.
                drawHeader(canvas, parent, title, maxOf(top, 0).toFloat(), height, padding)
            } else if (i == 0) {
                // The first row shown is inside a section: its title stays at the top.
                val start = (position downTo 0).firstOrNull { adapter.isSectionStart(it) }
                // Walks back from the first visible row to the start of its section; for example,
                // row 7 in a section starting at 4 pins row 4's title.
                val pinned = start?.let { titleAt(it) }
                // When no section start lies at or above the row, or that start has no title,
                // nothing is pinned.
                if (pinned != null) drawHeader(canvas, parent, pinned, 0f, height, padding)
            }
        }
    }

    private fun drawHeader(canvas: Canvas, parent: RecyclerView, title: String, top: Float, height: Int, padding: Float) {
        // The background spans the list's width inside its left and right padding.
        canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, backgroundPaint)
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down until the glyphs' middle meets the header's middle.
        val baseline = top + height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(title, parent.paddingLeft + padding, baseline, textPaint)
    }
}
