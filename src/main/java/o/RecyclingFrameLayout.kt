/*
 * Provides a FrameLayout that passes a recycle call on to each direct child implementing the same
 * interface and leaves all other children alone.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pspdfkit.internal.xk

class RecyclingFrameLayout : FrameLayout, xk {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The shorter constructors pass a null attribute set and a zero default style to the full one.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(
        context,
        set,
        0
    )

    // Recycles every child that supports recycling.
    override fun recycle() {
        val childCount = childCount
        for (i in 0 until childCount) {
            (getChildAt(i) as? xk)?.recycle()
        }
    }
}
