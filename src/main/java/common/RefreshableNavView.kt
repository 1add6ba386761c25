/*
 * A single-method callback for nav views to redraw when the content their nav doc lists has
 * changed.
 */
package common

/** A nav view that draws itself again when the content its nav doc lists has changed. */
interface RefreshableNavView {
    fun onNavChanged()
}
