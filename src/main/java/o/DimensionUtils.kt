/*
 * dp uses the system resources' density rather than a context's, and does not round: 8 dp at
 * density 2.75 gives 22.0 px.
 */
package o

import android.app.Activity
import android.content.res.Resources

/** Sizes in pixels: dp values by the display's density, and the status bar's height. */
object DimensionUtils {
    @JvmStatic
    fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

    /** The height of the status bar, 0 when there is no activity or the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Int {
        val resources = activity?.resources ?: return 0
        // A lookup by name of the framework's own dimen; id 0 means the platform has none, so the
        // height is 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
