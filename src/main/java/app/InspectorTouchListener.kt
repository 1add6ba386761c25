package app

import android.view.MotionEvent
import android.view.View

class InspectorTouchListener(private val owner: InspectorContainer) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return owner.checkEnvironment()
    }
}
