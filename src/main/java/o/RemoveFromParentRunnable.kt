/*
 * When run, removes the OverlayView from the group returned by its layout, if that group is
 * non-null.
 */
package o

class RemoveFromParentRunnable(private val view: OverlayView) : Runnable {
    override fun run() {
        val viewGroup = view.layout
        viewGroup?.removeView(view)
    }
}
