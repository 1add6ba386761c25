/*
 * Reports a view's smaller side, in pixels, to a listener. It reports at once if the view already
 * has a size, and afterwards through a layout-change listener that stays registered on the view.
 * Each call adds another such listener.
 */
package common

import android.view.View

/**
 * Reports the size that relative paddings are measured against, the smaller side of a view, now
 * if it is laid out and again whenever that size changes.
 */
object PaddingScaler {
    interface Listener {
        /**
         * Receives the smaller side of the view, in pixels.
         */
        fun onSize(multiplier: Int)
    }

    @JvmStatic
    fun observeSize(view: View, listener: Listener) {
        // A view not yet laid out has a width or height of 0, so nothing is reported now; the
        // first layout reports it.
        if (view.width > 0 && view.height > 0) {
            listener.onSize(minOf(view.width, view.height))
        }
        view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val size = minOf(right - left, bottom - top)
            // Only a change in the smaller side is reported: a 300×500 view resized to 300×800
            // stays at 300 and is skipped, and a zero size is never reported.
            if (size > 0 && size != minOf(oldRight - oldLeft, oldBottom - oldTop)) {
                listener.onSize(size)
            }
        }
    }
}
