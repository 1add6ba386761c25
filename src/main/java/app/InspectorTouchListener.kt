/*
 * Hands every touch on a view to the inspector layout's checkEnvironment check.
 */
package app

import android.view.MotionEvent
import android.view.View
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout

class InspectorTouchListener(private val owner: PropertyInspectorCoordinatorLayout) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // A true result consumes the event.
        return owner.checkEnvironment()
    }
}
