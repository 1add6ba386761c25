package app

import com.pspdfkit.ui.inspector.PropertyInspector

/** Hides the container's inspector when the user cancels it. */
internal class InspectorCancelListener(private val container: InspectorContainer) : PropertyInspector.CancelListener {
    override fun onCancel(inspector: PropertyInspector) {
        container.hideInspector(true)
    }
}
