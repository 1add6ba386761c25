/*
 * Multiplies dp values by the system display density, read afresh on each call; 16 dp at density
 * 2.75 gives 44 px.
 */
package common

import android.content.res.Resources

/** Converts density-independent sizes to pixels with the display's density. */
object DensityUtils {
    /**
     * Resources.getSystem() is not tied to any context, so per-context display overrides are not
     * applied.
     */
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * density

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dpToPx(dp)

    /** Corner radii are given in dp like other sizes. */
    @JvmStatic
    fun cornerRadiusToPx(radius: Float): Float = dpToPx(radius)
}
