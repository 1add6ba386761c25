/*
 * Requests inset dispatch once the view attaches, then unregisters itself so it runs only once.
 */
package common

import android.view.View

class AttachRequestInsetsListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }
    override fun onViewDetachedFromWindow(v: View) {}
}
