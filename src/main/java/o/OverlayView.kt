/*
 * A plain View that adds only a mutable reference to its host layout, which callers set and clear.
 */
package o

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A view shown over a layout; [layout] is the layout it was added to, null while it is in none
 * (RemoveFromParentRunnable takes it out of it).
 */
open class OverlayView(context: Context) : View(context) {
    var layout: ViewGroup? = null
}
