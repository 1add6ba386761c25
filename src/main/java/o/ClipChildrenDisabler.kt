package o

import android.view.ViewGroup

// Lets the parent draw the view's content outside the view's bounds
object ClipChildrenDisabler : (ViewTimer) -> Unit {

    /**
     * Runs on every update, so the parent setting is reapplied; a view with no ViewGroup parent is
     * left as is.
     */
    override fun invoke(clapsView: ViewTimer) {
        (clapsView.parent as? ViewGroup)?.apply {
            clipChildren = false
        }
    }
}
