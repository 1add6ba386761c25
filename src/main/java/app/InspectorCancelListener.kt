/*
 * Turns a cancel from an inspector into hiding whatever inspector the container shows, with the
 * hide animated.
 */
package app

import com.pspdfkit.ui.inspector.PropertyInspector
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout

/** Hides the container's inspector when the user cancels it. */
internal class InspectorCancelListener(private val container: PropertyInspectorCoordinatorLayout) : PropertyInspector.CancelListener {
    override fun onCancel(inspector: PropertyInspector) {
        // The cancelled inspector passed in is not used; the container hides its current one.
        container.hideInspector(true)
    }
}
