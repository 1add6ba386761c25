/*
 * Forwards a drawable's callbacks to a DrawableRenderer: each invalidation bumps the renderer's
 * frame counter and refreshes its time state, and scheduling posts runnables to or removes them
 * from DrawableClock's handler.
 */
package o

import android.graphics.drawable.Drawable

internal class DrawableCallbackAdapter(
    private val animation: DrawableRenderer
) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        animation.frame.setValue(animation.frame.value().toInt() + 1)
        animation.timeState.setValue(TimeConverter.fromTicks(DrawableClock.durationOf(animation.drawable)))
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        DrawableClock.handler().postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        DrawableClock.handler().removeCallbacks(what)
    }
}
