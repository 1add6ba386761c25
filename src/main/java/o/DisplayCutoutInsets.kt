/*
 * Accessors returning a DisplayCutout's safe inset for each edge, in pixels: how far content must
 * stay from that edge.
 */
package o

import android.view.DisplayCutout

object DisplayCutoutInsets {
    fun left(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetLeft
    }

    fun top(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetTop
    }

    fun right(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetRight
    }

    fun bottom(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetBottom
    }
}
