/*
 * Drawable callback that runs the given Runnable on each invalidation and ignores scheduling
 * calls.
 */
package o

import android.graphics.drawable.Drawable

class RunnableDrawableCallback(private val runnable: Runnable) : CellSpan.BaseDrawableCallback() {

    override fun invalidateDrawable(who: Drawable) {
        runnable.run()
    }
}
