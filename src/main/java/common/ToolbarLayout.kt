/*
 * A horizontal LinearLayout in which recording a spacer in spacers also appends it as a child,
 * with layout params for its kind. Items added as views and spacers added to the list therefore
 * appear in the order of the calls. removeAllViews empties the list and resets hasFlexibleSpace,
 * so a rebuilt toolbar starts empty.
 */
package common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A nav doc's toolbar: its items in a row, with the spacers the doc puts between them. A fixed
 * space keeps its width; flexible spaces share the width the items leave.
 */
class ToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    /** A spacer between toolbar items. */
    abstract class Spacer(context: Context) : View(context)

    /** A spacer [spaceWidth] pixels wide. */
    class FixedSpace(context: Context, val spaceWidth: Int) : Spacer(context)

    /** A spacer that takes a share of the free width. */
    class FlexibleSpace(context: Context) : Spacer(context)

    /** The spacers, in order; a spacer recorded stands after the items added before it. */
    val spacers: MutableList<Spacer> = object : ArrayList<Spacer>() {
        /**
         * Only add(element) places the view; addAll, add(index, element) and set record spacers
         * without adding them to the layout.
         */
        override fun add(element: Spacer): Boolean {
            placeSpacer(element)
            return super.add(element)
        }
    }

    /** Whether a flexible spacer shares out the free width (else the items keep to the start). */
    var hasFlexibleSpace = false

    init {
        orientation = HORIZONTAL
    }

    private fun placeSpacer(spacer: Spacer) {
        // A FixedSpace keeps spaceWidth pixels. Any other spacer gets width 0 and weight 1, so
        // flexible spacers split the leftover width evenly: two of them with 120px free get 60
        // each.
        val params = when (spacer) {
            is FixedSpace -> LayoutParams(spacer.spaceWidth, LayoutParams.MATCH_PARENT)
            else -> LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
        // Appended after every child added so far, which is why a spacer stands after the items
        // added before it.
        addView(spacer, params)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // Emptying the list after the views keeps the list and the layout in step; clear does not
        // go through add, so no views are placed.
        spacers.clear()
        hasFlexibleSpace = false
    }
}
