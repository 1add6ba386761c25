/*
 * A horizontal row of Segment frames, each holding a centered text label. Selection is driven from
 * outside: SegmentClickListener finds the row as the segment's parent and calls select, which
 * walks segments and sets isSelected on each.
 */
package common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** Toolbar row of segments; exactly one segment is selected at a time. */
class SegmentedControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * A segment must be both a child of this view, for the parent lookup, and in this list, for
     * select; the list does not add segments as views.
     */
    val segments = mutableListOf<Segment>()

    init {
        orientation = HORIZONTAL
    }

    fun select(segment: Segment) {
        for (it in segments) {
            // Compares by identity: every other listed segment is deselected, and a segment
            // missing from the list leaves all of them deselected.
            it.isSelected = it === segment
        }
    }

    class Segment(context: Context, title: String?) : FrameLayout(context) {
        val label = TextView(context)

        init {
            label.text = title
            label.gravity = Gravity.CENTER
            // The label keeps its natural size and sits in the center of the frame.
            addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }
}
