/*
 * Routes RecyclerView's vertical snap preference through snapPreference(), so a subclass changes
 * snapping by overriding that one method.
 */
package common

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * The bundled copy of RecyclerView's LinearSmoothScroller under its renamed members: snapPreference()
 * is the vertical snap preference.
 */
open class BaseSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    /**
     * Calls the superclass version directly; calling getVerticalSnapPreference here would loop
     * back into this method.
     */
    open fun snapPreference(): Int = super.getVerticalSnapPreference()

    override fun getVerticalSnapPreference(): Int = snapPreference()
}
