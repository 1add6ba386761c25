package app

import android.view.View

/**
 * Forwards clicks to the share callback of [holder].
 */
class ShareClickListener(private val holder: o.ActionHost) : View.OnClickListener {
    /**
     * The clicked view is ignored, and a null view is accepted.
     */
    override fun onClick(view: View?) {
        holder.listener.onShareClicked()
    }
}
