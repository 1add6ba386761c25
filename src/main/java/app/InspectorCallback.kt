/*
 * Re-lays out the inspector given at construction whenever the PDF library's keyboard listener
 * reports the soft keyboard showing or hiding.
 */
package app

import com.pspdfkit.internal.ce
import com.pspdfkit.ui.inspector.PropertyInspector
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout

/** Lays the shown inspector out again when the soft keyboard shows or hides over the container. */
internal class InspectorCallback(
    private val container: PropertyInspectorCoordinatorLayout,
    private val inspector: PropertyInspector
) : ce.KeyboardVisibilityListener {
    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        // An inspector that the container is not showing right now is left alone, whatever the
        // keyboard does.
        if (container.isInspectorShown(inspector)) {
            inspector.requestLayout()
        }
    }
}
